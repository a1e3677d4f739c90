/*
 * Renders each WifiDevice row: the SSID goes into a text view, and the signal strength is turned
 * into an image level for the signal icon.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import app.core.sdk.device.entity.WifiDevice;

import android.content.Context;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import java.util.List;

public class ConfigRecyclerViewAdapter extends SingleItemAdapter<WifiDevice> {
    public ConfigRecyclerViewAdapter(Context mContext, int itemLayoutId, List<WifiDevice> mDatas) {
        super(mContext, itemLayoutId, mDatas);
    }

    @Override
    protected void convert(CommonViewHolder holder, WifiDevice item, int position) {
        Logger.log("ConfigRecyclerViewAdapter", item.toString());
        holder.setText2(R.id.tv_wifi_setting_ssid, item.ssid);
        // Integer division truncates before abs is applied. For example, a signalStrength of -60
        // gives -60/25 = -2, so the level is 2.
        int level = Math.abs(item.signalStrength / 25);
        Logger.log("ConfigRecyclerViewAdapter", "ImageLevel=" + level);
        ((ImageView) holder.getView(R.id.tv_wifiSignal)).setImageLevel(level);
    }
}
