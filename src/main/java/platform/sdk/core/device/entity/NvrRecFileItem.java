package platform.sdk.core.device.entity;

/** One NVR recording: channel, start and end (seconds) and type. */
public class NvrRecFileItem {
    public int channel;
    public long startTime;
    public long endTime;
    public int recordType;
}
