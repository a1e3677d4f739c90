package app.core.sdk.device.entity;

/** The SD card sizes a device reports. */
public class SdInfo {
    public long totalSize;
    public long freeSize;
    public long usedSize;
}
