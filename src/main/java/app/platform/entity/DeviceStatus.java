package app.platform.entity;

/** A device's online state as the platform pushes it (online 1 = online). */
public class DeviceStatus {
    public String deviceId;
    public int online;
    public String subDeviceStatus;
}
