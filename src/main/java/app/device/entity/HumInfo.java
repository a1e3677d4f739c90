/*
 * Holds a humidity reading, its type, alarm switch and alarm limits.
 */
package app.device.entity;

/** Humidity and its alarm. */
public class HumInfo {
    public int alarmEnable;
    public int humidityType;
    public double currValue;
    public double maxAlarm;
    public double minAlarm;
}
