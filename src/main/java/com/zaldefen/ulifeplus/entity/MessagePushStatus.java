/*
 * Pairs a device id with an on/off push flag. The id is final, so only the status can change after
 * construction.
 */
package com.zaldefen.ulifeplus.entity;

/**
 * Whether a device's alarms are pushed to this phone.
 */
public class MessagePushStatus {
    private final String deviceId;
    private boolean status;

    public MessagePushStatus(String deviceId, boolean status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
