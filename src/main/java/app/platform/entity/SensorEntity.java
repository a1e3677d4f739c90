package app.platform.entity;

/** A sensor bound to the account. */
public class SensorEntity {
    public String sensorId;
    public int type;
    public String name;
}
