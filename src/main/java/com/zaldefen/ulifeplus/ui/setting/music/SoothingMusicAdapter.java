/*
 * Draws one row per music map: the name goes into the row's text view, and a checked or unchecked
 * box drawable is set on its right-hand side according to the Selected flag.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

import java.util.List;
import java.util.Map;

public class SoothingMusicAdapter extends SingleItemAdapter<Map<SoothingMusicPresenter.ItemKey,Object>> {

    public SoothingMusicAdapter(Context context, int layoutId, List<Map<SoothingMusicPresenter.ItemKey,Object>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, Map<SoothingMusicPresenter.ItemKey, Object> item, final int position) {

        String musicName = (String) item.get(SoothingMusicPresenter.ItemKey.MusicName);
        // The cast unboxes a Boolean, so every row map must carry Selected; the presenter puts
        // false in each one as it builds the list.
        boolean isSelected = (boolean) item.get(SoothingMusicPresenter.ItemKey.Selected);

        Logger.debug("SoothingMusicRecyclerViewAdapter", "convert >>> position="+position+" >>> musicName=" + musicName
                + " >>> isSelected=" + isSelected);

        TextView textView = (TextView) holder.getView(R.id.textView);
        textView.setText(musicName);

        Drawable checkBox = context2.getResources().getDrawable(isSelected ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal);
        // Placing the drawable in the right compound position keeps the box on the same text view,
        // so no separate checkbox view is needed.
        textView.setCompoundDrawablesWithIntrinsicBounds(null,null, checkBox, null);
    }

}
