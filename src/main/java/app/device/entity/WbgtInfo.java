package app.device.entity;

/** Heat index (WBGT) and its alarm. */
public class WbgtInfo {
    public int alarmEnable;
    public double currValue;
    public double maxAlarm;
    public double minAlarm;
}
