package app.device.constant;

/** Motion detection work modes. */
public class WorkMode {
    public static final int AUTO = 0;
}
