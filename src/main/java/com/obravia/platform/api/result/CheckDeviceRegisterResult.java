package com.obravia.platform.api.result;

/** Whether a device has registered with the platform (is online). */
public class CheckDeviceRegisterResult extends PlatResult {
    public String deviceId;
    public boolean isOnline;

    public CheckDeviceRegisterResult(PlatCmd platCmd, int responseCode) {
        super(platCmd, responseCode);
    }
}
