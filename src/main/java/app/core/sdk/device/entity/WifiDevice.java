package app.core.sdk.device.entity;

/** A Wi-Fi network a device sees. */
public class WifiDevice {
    public String ssid;
    public int signalStrength;

    @Override
    public String toString() {
        return ssid;
    }
}
