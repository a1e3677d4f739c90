package com.zaldefen.ulifeplus.ui.message.center;

import app.cloud.platform.api.entity.DeviceMessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.livezon.anygate.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists device messages with one fixed icon, and the unread dot is always shown.
 */
public class DeviceMessageAdapter extends SwipeMenuAdapter<CommonViewHolder> {
    private List<DeviceMessage> deviceMessages;

    public DeviceMessageAdapter(List<DeviceMessage> deviceMessages) {
        this.deviceMessages = deviceMessages;
    }

    /**
     * timestamp is a decimal string in seconds. For example, "1500000000" becomes 1500000000000 ms
     * before it is formatted in local time. A null or non-numeric string throws
     * NumberFormatException.
     */
    private String formatTimestamp(String timestamp) {
        long value = Long.parseLong(timestamp);
        Date date = new Date(value * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder viewHolder, int i) {
        DeviceMessage deviceMessage = deviceMessages.get(i);
        Device device = DeviceManager.getInstance().findDevice(deviceMessage.deviceId);
        if (device != null) {
            viewHolder.setText(R.id.tv_name, device.deviceName);
        }
        viewHolder.setText(R.id.tv_time, formatTimestamp(deviceMessage.timestamp));
        viewHolder.setImageResource(R.id.iv_type, R.drawable.message_type1_image);
        viewHolder.setVisibility(R.id.iv_unread, View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return deviceMessages.size();
    }

    @Override
    public CommonViewHolder onCompatCreateViewHolder(View view, int i) {
        return CommonViewHolder.of(view.getContext(), view);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int i) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
    }
}
