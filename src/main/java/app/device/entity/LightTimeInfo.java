package app.device.entity;

/** A light's on/off times and the week days they apply to (Sunday first). */
public class LightTimeInfo {
    public int onHour;
    public int onMinute;
    public int offHour;
    public int offMinute;
    public boolean[] weekSwitch;
}
