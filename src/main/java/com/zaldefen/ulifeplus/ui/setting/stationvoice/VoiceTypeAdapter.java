/*
 * Supplies one row per voice name, with a checked or unchecked tick image marking the single
 * selected index. The activity sets that index with setSelectedIndex and must call
 * notifyDataSetChanged for the rows to redraw. -1, the starting value, ticks no row.
 */
package com.zaldefen.ulifeplus.ui.setting.stationvoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.livezon.anygate.R;

/**
 * 提供门铃的声音
 */

public class VoiceTypeAdapter extends BaseAdapter {

	Context context;
	String[] voiceTypes;
	private int selectedIndex = -1;

	public VoiceTypeAdapter(Context context, String[] voiceTypes) {
		this.context = context;
		this.voiceTypes = voiceTypes;
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
	}

	@Override
	public int getCount() {
		return voiceTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return voiceTypes[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions within this adapter and do not count the list's header row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled rows are reused. Each call sets both the text and the tick image, so a reused
		// row never keeps an old tick.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.voice_item, null);
		} else {
			view = convertView;
		}
		TextView tv_voice = (TextView) view.findViewById(R.id.tv_voice);
		ImageView iv_select = (ImageView) view.findViewById(R.id.iv_select);
		tv_voice.setText(voiceTypes[position]);
		if (selectedIndex == position) {
			iv_select.setImageResource(R.drawable.cb_checked);
		} else {
			iv_select.setImageResource(R.drawable.cb_unchecked);
		}
		return view;
	}
}
