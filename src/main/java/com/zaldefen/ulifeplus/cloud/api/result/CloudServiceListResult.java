/*
 * Holds the per-device plans CloudApi builds from its allDevicesService reply, tagged
 * getAllDevicesSetMenuInfo.
 */
package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;

import java.util.List;

/** Reply to getAllDevicesSetMenuInfo: each device of the user with its current plan. */
public class CloudServiceListResult extends PlatResult {
    /**
     * One entry per reply device; name and capabilities stay null for an id outside the app's
     * device list, and the list is empty without a devices array.
     */
    private final List<DeviceCloudServiceInfo> deviceList;

    public CloudServiceListResult(int responseCode, List<DeviceCloudServiceInfo> deviceList) {
        super(PlatCmd.getAllDevicesSetMenuInfo, responseCode);
        this.deviceList = deviceList;
    }

    public List<DeviceCloudServiceInfo> getDeviceList() {
        return deviceList;
    }
}
