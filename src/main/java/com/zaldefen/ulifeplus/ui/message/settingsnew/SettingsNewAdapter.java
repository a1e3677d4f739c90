/*
 * Renders each MessagePushStatus as a row with the device's name and a switch set to its status.
 * Switch changes are reported through an optional listener, together with the row's current
 * adapter position.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.livezon.anygate.R;
import com.suke.widget.SwitchButton;
import debug.log.util.core.Logger;

import java.util.List;

/**
 * Lists devices with a switch for turning their push messages on or off.
 */
public class SettingsNewAdapter extends SingleItemAdapter<MessagePushStatus> {
    /**
     * May stay null, and switch changes are then ignored.
     */
    private OnSwitchChangeListener switchListener;

    public SettingsNewAdapter(Context context, int layoutId, List<MessagePushStatus> mList) {
        super(context, layoutId, mList);
    }

    /**
     * The position is read from the holder at the moment the switch changes rather than fixed
     * here, so a recycled holder reports the row it currently shows.
     */
    @Override protected void setListeners(ViewGroup parent, final CommonViewHolder holder,
                                          final int viewType) {
        SwitchButton sb = holder.getView(R.id.switch_button);
        sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (switchListener != null) {
                    final int position = holder.getAdapterPosition();
                    Logger.log("SettingsNewRecyclerViewAdapter",
                            "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    switchListener.onSwitchChanged(view, position, isChecked);
                }
            }
        });
    }

    @Override protected void convert(CommonViewHolder holder, MessagePushStatus item, int position) {
        // Assumes the device is still known to DeviceManager; the presenter builds the list only
        // from ids it found there.
        holder.setText2(R.id.tv_name, DeviceManager.getInstance().findDevice(item.getDeviceId()).deviceName);
        SwitchButton sb = holder.getView(R.id.switch_button);
        // The switch state is set on every bind, so a recycled row does not keep the previous
        // row's setting.
        sb.setChecked(items.get(position).isStatus());
    }


    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        switchListener = listener;
    }

    public interface OnSwitchChangeListener {

        void onSwitchChanged(SwitchButton view, int position, boolean isChecked);

    }
}
