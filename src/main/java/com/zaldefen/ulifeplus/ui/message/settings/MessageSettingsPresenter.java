/*
 * Fetches the devices from DeviceManager on a TaskExecutor worker and adds them to its own list.
 * Back on the UI thread it calls hideLoading and gives that list to the view. Switch changes
 * arrive as indexes into the same list. Each change updates the device object and passes the
 * device's uid and new state to DeviceManager.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import app.core.sdk.common.thread.TaskExecutor;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingsPresenter extends BasePresenter<MessageSettingsView> {

    /**
     * This is the list given to showDevices, so adapter positions index directly into it.
     */
    private List<Device> devices = new ArrayList<>();

    @Override
    public void onPlatResult(PlatResult results) {
    }

    @Override
    public void onDevResult(String method, DevResult results) {
    }


    /**
     * position must be a valid index into devices, which is the list handed to the adapter. The
     * setting is kept where the push receiver reads it.
     */
    public void updatePushSetting(int position, boolean isChecked) {
        devices.get(position).setPushMsgOpen(isChecked);
        DeviceManager.setPushEnabled(devices.get(position).deviceUid, isChecked);
    }

    /**
     * 在后台加载设备列表，完成后交给界面显示
     */
    public void loadDevices() {
        restartLoading();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Device> list = DeviceManager.getInstance().getDevices();
                // A null or empty result leaves the list unchanged, and the view is still given
                // it.
                if (list != null && list.size() > 0) {
                    devices.addAll(list);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        view.showDevices(devices);
                    }
                });
            }
        });
    }

}
