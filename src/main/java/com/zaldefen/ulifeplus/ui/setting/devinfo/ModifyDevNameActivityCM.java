/*
 * Rejects a new name, with a toast, when another device the user owns already has it, compared
 * ignoring case.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.livezon.anygate.R;

import java.util.List;

public class ModifyDevNameActivityCM extends ModifyDevNameActivity {
    @Override
    public boolean isNameAvailable(String newName, String deviceUid) {
        DeviceManager deviceManager = DeviceManager.getInstance();
        List<Device> devices = deviceManager.getDevices();
        for (Device device : devices) {
            //find device that has the same name
            if (device.isOwn) {
                // A device keeping its own name passes, because a match whose uid equals
                // deviceUid, ignoring case, is skipped.
                if (device.deviceName.equalsIgnoreCase(newName) && !device.deviceUid.equalsIgnoreCase(deviceUid)) {
                    this.showToast(getString(R.string.dev_name_chong_fu));
                    return false;
                }
            }
        }
        return true;
    }
}
