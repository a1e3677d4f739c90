package app.core.sdk.device.entity;

/** A device's switches and levels, as its parameter reply gives them (1 = on). */
public class DevParamInfo {
    public int audioAlarmSensitivity;
    public int audioAlarmSwitch;
    public int ledSwitch;
    public int micSwitch;
    public int devSwitch;
    public int videoMode;
    public int motionDetectSensitivity;
    public int motionDetectSwitch;
    public int pirDetectSensitivity;
    public int pirSwitch;
    public int recordSwitch;
    public int batteryLevel;
    public int ringRemindSwitch;
    public int timestampSwitch;
    public int audioNotice;
}
