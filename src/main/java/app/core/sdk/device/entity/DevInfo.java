package app.core.sdk.device.entity;

/** A device's identity, versions, network and SD card, as its device-info reply gives them. */
public class DevInfo {
    public String id;
    public String name;
    public String devType;
    public String systemVersion;
    public String softVersion;
    public String gatewayVersion;
    public String wifiMac;
    public String lineMac;
    public String wifiName;
    public int ntscPal;
    public int sdCardStatus;
    public long sdTotalSize;
    public long usedSize;
    public long sdFreeSize;
    public String gateway;
    public String ip;
}
