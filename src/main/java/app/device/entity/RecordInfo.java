package app.device.entity;

/** One recording on a device's SD card: start and end (seconds, as text) and the alarm that started it. */
public class RecordInfo {
    public String startTime;
    public String endTime;
    public int alarmType;
}
