/*
 * Binds each device to a row showing its name and a switch that reflects whether push messages are
 * on for it. convert sets the switch's checked state each time a row is bound. setListeners
 * attaches the change listener to the holder's switch, and that listener forwards each change,
 * with the row's position, to a single registered listener.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.entity.Device;
import com.livezon.anygate.R;
import com.suke.widget.SwitchButton;

import java.util.List;

public class DeviceSwitchAdapter extends SingleItemAdapter<Device> {

    private OnItemCheckedListener listener;

    public DeviceSwitchAdapter(Context context, int layoutId, List<Device> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, Device device, int position) {
        holder.setText2(R.id.tv_name, device.deviceName);
        SwitchButton switchButton = holder.getView(R.id.switch_button);
        switchButton.setChecked(items.get(position).isPushMsgOpen());
    }

    @Override
    protected void setListeners(final ViewGroup parent, final CommonViewHolder holder, int viewType) {
        SwitchButton switchButton = holder.getView(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // With no listener registered, a change stays on the switch only and is not
                // reported.
                if (listener != null) {
                    // The position is read when the change happens rather than captured at setup,
                    // so a holder reused for another row reports the row it currently shows.
                    int p = holder.getAdapterPosition();
                    debug.log.util.core.Logger.log("SettingsRecyclerViewAdapter", "onCheckedChanged >>> position" + p + " >>> isChecked=" + isChecked);
                    listener.onItemChecked(view, p, isChecked);
                }
            }
        });
    }


    /**
     * 自定义一个点击事件，里面带上了下标
     */
    public interface OnItemCheckedListener {
        void onItemChecked(SwitchButton view, int position, boolean isChecked);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }
}
