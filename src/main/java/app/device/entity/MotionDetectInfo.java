package app.device.entity;

/** Motion detection: status 1 = on, the sensitivity, and the 16 zones on. */
public class MotionDetectInfo {
    public int status;
    public int sensitivity;
    public boolean[] zones;
}
