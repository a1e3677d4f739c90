// Stand-in for the phone's home Wi-Fi network as the stand-in cameras see it: the access point's
// name and password, and the cameras that joined it and announce themselves there (LanScan and
// SmartConnection read these announcements).
package stubs.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubConfig;

public class CameraLan {
    /** The home network the phone is on; cameras that get other credentials fail to join. */
    public static volatile String apSsid = StubConfig.HOME_WIFI_SSID;
    public static volatile String apPassword = StubConfig.HOME_WIFI_PASSWORD;

    public static class Announcement {
        public final String uid;
        public final String ip;
        /** The camera's bind flag: 1 after a reset (CameraSetup.bindFlag). */
        public final int tag;

        Announcement(String uid, String ip, int tag) {
            this.uid = uid;
            this.ip = ip;
            this.tag = tag;
        }
    }

    private static final Map<String, CameraSetup> joined = new ConcurrentHashMap<>();
    private static int nextHost = 100;

    /** A camera joins with the given credentials; true when they are the access point's. */
    static synchronized boolean join(CameraSetup camera, String ssid, String password) {
        if (ssid == null || !ssid.equals(apSsid) || password == null || !password.equals(apPassword)) {
            return false;
        }
        if (camera.ip == null) camera.ip = "127.0.0." + (nextHost++ % 250 + 2);
        joined.put(camera.uid, camera);
        return true;
    }

    static void leave(CameraSetup camera) {
        joined.remove(camera.uid);
        camera.ip = null;
    }

    public static List<Announcement> announcements() {
        List<Announcement> list = new ArrayList<>();
        for (CameraSetup c : joined.values()) {
            if (c.ip != null) list.add(new Announcement(c.uid, c.ip, c.bindFlag));
        }
        return list;
    }

    public static Announcement find(String uid) {
        for (Announcement a : announcements()) {
            if (a.uid.equals(uid)) return a;
        }
        return null;
    }
}
