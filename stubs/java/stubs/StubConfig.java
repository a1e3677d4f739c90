// Stand-in settings: where the stand-in servers and cameras live on this machine (loopback only).
// Every value can be overridden by a system property of the same name.
package stubs;

public final class StubConfig {
    /** The loopback address every stand-in server listens on. */
    public static final String HOST = System.getProperty("stub.host", "127.0.0.1");
    /** Port of the replacement platform server; 0 = any free port, chosen when it starts. */
    public static final int PLATFORM_PORT = Integer.getInteger("stub.platform.port", 0);
    /** Port of the replacement cloud-storage server (the https server, type 4); 0 = any free port. */
    public static final int CLOUD_PORT = Integer.getInteger("stub.cloud.port", 0);
    /** WeChat app id the cloud server puts in its WeChat Pay orders. */
    public static final String WECHAT_APP_ID = System.getProperty("stub.wechat.appid", "wx0000000000000000");
    /** Uid of the stand-in camera ("Z": a camera sold for the overseas servers the app runs on; "A" is refused there). */
    public static final String CAMERA_UID = System.getProperty("stub.camera.uid", "Z99762101001001");
    /** Name of the stand-in camera's own Wi-Fi hotspot (AP mode). */
    public static final String CAMERA_AP_SSID = System.getProperty("stub.camera.ap", "IPC-Z99762101001001");
    /** The phone's home Wi-Fi: the only network a stand-in camera can join. */
    public static final String HOME_WIFI_SSID = System.getProperty("stub.wifi.ssid", "HomeNet");
    public static final String HOME_WIFI_PASSWORD = System.getProperty("stub.wifi.password", "homenet-pass");
    /** Port of the stand-in for the maker's web hosts (app downloads, demo clips); 0 = any free port. */
    public static final int WEB_PORT = Integer.getInteger("stub.web.port", 0);
    /** Heartbeat period of the platform session, in milliseconds. */
    public static final long HEARTBEAT_MS = Long.getLong("stub.heartbeat.ms", 30000L);

    /** Where the app finds the maker's demo-clip host (the VR demo's fixed address): the stand-in web host. */
    public static String demoClipHost() {
        return System.getProperty("stub.democlip.url", stubs.web.WebHost.start().url());
    }

    private StubConfig() {
    }
}
