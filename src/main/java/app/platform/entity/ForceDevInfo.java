package app.platform.entity;

/** A device the account holds a cloud service for. */
public class ForceDevInfo {
    public String deviceId;
    public String deviceName;
    public String devCap;
}
