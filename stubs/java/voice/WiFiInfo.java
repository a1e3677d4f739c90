// Stand-in for the sound-wave SDK's decoded Wi-Fi info (by access-point MAC).
package voice;

public class WiFiInfo {
    public String mac;
    public String pwd;
}
