package platform.sdk.core.api.model;

/** A sub-device a device reported to the platform: its id and type. */
public class SubDeviceInfo2 {
    public String subDevId;
    public int subDevType;
}
