/*
 * Shows a list of voice types for a device and sends the tapped one to the device straight away. A
 * tap ticks the row, records it as pickedIndex and sends it. onDevResult then keeps it as
 * confirmedIndex on success, or moves the tick back to confirmedIndex on failure, and closes the
 * loading dialog either way. The list has empty header and footer views, which shifts click
 * positions by one.
 */
package com.zaldefen.ulifeplus.ui.setting.stationvoice;

import platform.sdk.core.device.listener.DevEventListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.cloud.CloudClient;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.livezon.anygate.R;

/**
 * 监控端声音提醒界面
 */

public class StationVoiceActivity extends BaseActivity implements DevEventListener {

	@BindView(R.id.lv_voice)
	ListView lv_voice;

	VoiceTypeAdapter adapter;

	private CloudClient controller;

	String deviceId;

	String[] voiceTypes;

	/**
	 * The voice last sent, and the one the device took last (-1 until one is taken).
	 */
	int pickedIndex = -1;
	int confirmedIndex = -1;

	public static void start(Activity activity, String deviceId) {
		Intent intent = new Intent(activity, StationVoiceActivity.class);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_station_voice;
	}

	@Override
	protected void handleIntent(Intent intent) {
		deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setTitleResId(R.string.bell_remind);
		voiceTypes = getResources().getStringArray(R.array.voice_type);
		adapter = new VoiceTypeAdapter(this, voiceTypes);
		lv_voice.setAdapter(adapter);
		// Binding the client to this activity makes device answers arrive in onDevResult.
		controller = new CloudClient(deviceId);
		controller.bind(this);

		// 监听铃声的变化
		lv_voice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int listPosition, long arg3) {
				// the list's header row comes first
				int postion = listPosition - lv_voice.getHeaderViewsCount();
				// 改变列表选取位置
				adapter.setSelectedIndex(postion);
				// The tap is recorded so that a success answer can confirm it.
				pickedIndex = postion;
				adapter.notifyDataSetChanged();
				showLoadingDialog();
				// Voice codes sent to the device are 1-based. Tapping the first voice (list
				// position 1, after the header) gives index 0 and sends 1.
				controller.setVoiceType(0, postion + 1);
			}
		});

		// 加上头部和底部这两个边界
		lv_voice.addHeaderView(new View(this));
		// The empty views pad the list at both ends. The header is why onItemClick subtracts
		// getHeaderViewsCount.
		lv_voice.addFooterView(new View(this));
	}

	@Override
	public void onDevResult(String deviceId, DevResult devResult) {
		// 设置门铃等级的返回信息
		if (devResult.getResponseCode() == 0) {
			// Any reply with code 0 counts as acceptance, because the result's command is not
			// checked.
			confirmedIndex = pickedIndex;
		} else {
			// A refused voice is unticked again, back to the one the device took last.
			adapter.setSelectedIndex(confirmedIndex);
			// If no voice was ever accepted, confirmedIndex is -1 and the redrawn list shows no
			// tick.
			adapter.notifyDataSetChanged();
			showToast(ErrorMessages.getMessage(devResult.getResponseCode()));
		}
		// The loading dialog from the tap closes whether the device accepted or refused.
		closeDialog();
	}
}
