package app.platform.entity;

/** A device bound to the account, as the platform's device list gives it (ownFlag 1 = own, onlineStatus 1 = online). */
public class DeviceEntity {
    public String deviceId;
    public String deviceUid;
    public String deviceName;
    public String deviceAttribute;
    public int ownFlag;
    public int deviceType;
    public String softwareVersion;
    public String hardwareVersion;
    public int onlineStatus;
}
