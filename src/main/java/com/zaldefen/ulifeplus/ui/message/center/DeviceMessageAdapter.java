package com.zaldefen.ulifeplus.ui.message.center;

import app.platform.sdk.core.model.MsgInfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.livezon.anygate.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists device messages with one fixed icon, and the unread dot is always shown.
 */
public class DeviceMessageAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private List<MsgInfo> deviceMessages;

    public DeviceMessageAdapter(List<MsgInfo> deviceMessages) {
        this.deviceMessages = deviceMessages;
    }

    /**
     * timestamp is in seconds. For example, 1500000000 becomes 1500000000000 ms before it is
     * formatted in local time.
     */
    private String formatTimestamp(long timestamp) {
        long value = timestamp;
        Date date = new Date(value * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder viewHolder, int i) {
        MsgInfo deviceMessage = deviceMessages.get(i);
        Device device = DeviceManager.getInstance().findDevice(deviceMessage.deviceId);
        if (device != null) {
            viewHolder.setText2(R.id.tv_name, device.deviceName);
        }
        viewHolder.setText2(R.id.tv_time, formatTimestamp(deviceMessage.time));
        viewHolder.setImageResource2(R.id.iv_type, R.drawable.message_type1_image);
        viewHolder.setVisibility2(R.id.iv_unread, View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return deviceMessages.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return onCompatCreateViewHolder(onCreateContentView(parent, i), i);
    }

    public CommonViewHolder onCompatCreateViewHolder(View view, int i) {
        return CommonViewHolder.of(view.getContext(), view);
    }

    public View onCreateContentView(ViewGroup parent, int i) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
    }
}
