/*
 * Holds a device's NTP switch, server and port, time zone and related clock flags as plain fields.
 */
package app.core.sdk.device.entity;

/** A device's clock settings. */
public class TimeInfo {
    public int ntpOpen;
    public int euroTime;
    public int ntpRefTime;
    public int timeZone;
    public String ntpServer;
    public int ntpPort;

    @Override
    public String toString() {
        // Lists every field by name, for logs.
        return "TimeInfo{ntpOpen=" + ntpOpen + ", euroTime=" + euroTime + ", ntpRefTime=" + ntpRefTime + ", timeZone=" + timeZone
                + ", ntpServer=" + ntpServer + ", ntpPort=" + ntpPort + "}";
    }
}
