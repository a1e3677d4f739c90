/*
 * Callbacks the presenter uses to send the screen a full device list and later single-device menu
 * updates.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;

import java.util.List;

public interface CloudStatusView {
    void updateMenuInfo(CloudSetMenuInfo cloudSetMenuInfo);

    void showDeviceList(List<DeviceCloudServiceInfo> deviceList);
}
