package com.obravia.platform.api.result;

import app.platform.entity.DeviceStatus;
import java.util.List;

/** The platform's notice of devices going on- or offline. */
public class NotifyDeviceStatusResult extends PlatResult {
    public List<DeviceStatus> deviceStatusList;

    public NotifyDeviceStatusResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }

    public List<DeviceStatus> getDeviceStatusList() {
        return deviceStatusList;
    }
}
