package app.platform.entity;

/** The state of one port of a device. */
public class PinPortStatus {
    public String deviceId;
    public int port;
    public int status;
}
