// Stand-in for the sound-wave SDK's decoded Wi-Fi info (by network name).
package voice;

public class SSIDWiFiInfo {
    public String ssid;
    public String pwd;
}
