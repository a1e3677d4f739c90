package app.platform.entity;

/** A sub-device (channel) of a device, as the platform lists it. */
public class SubDeviceInfo {
    public String devId;
    public String subId;
    public String subDevName;
    public int chnNum;
    public int onlineStatus;
}
