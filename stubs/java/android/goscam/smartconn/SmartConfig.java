// Stand-in for the vendor smart-config SDK's settings (native iotsmart): what the phone sends the
// camera that waits for a network.
package android.goscam.smartconn;

public class SmartConfig {
    public String usr;
    public String matchUid;
    public String ssid;
    public String pwd;
    public String bssid;
    public String phoneMac;
    public int localIp;
    boolean built;

    /** Fixes the settings; a config that was not built is not sent. */
    public void build() {
        if (ssid == null) ssid = "";
        if (pwd == null) pwd = "";
        built = true;
    }
}
