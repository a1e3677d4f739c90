package app.platform.scene.api.entity;

/** A sensor that a scene's condition reads. */
public class IfSensor {
    public String sensorId;
}
