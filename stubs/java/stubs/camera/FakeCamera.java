// Stand-in camera model, as a whole: one camera with its uid (the default one from StubConfig), its set-up
// side (CameraSetup: label, network it joined, bind flag), its device side (CameraDevice: settings and answers
// to device commands) and its direct link (the LAN SDK: it answers LAN searches, on the phone's network or on
// its own hotspot while it waits for one, opens channels and records the Wi-Fi it is given over them).
package stubs.camera;

import android.goscam.qrcode.QRCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.StubConfig;

public class FakeCamera {
    /** Port of the camera's LAN service. */
    public static final int LAN_PORT = 10010;
    /** SetDeviceWifiInfoResponse.TYPE_WIFI_SETTING: join this network (other types set the hotspot). */
    public static final int WIFI_SETTING = 11;

    private static final Map<String, FakeCamera> cameras = new ConcurrentHashMap<>();
    private static final Map<Integer, FakeCamera> channels = new ConcurrentHashMap<>();
    private static final AtomicInteger nextChannel = new AtomicInteger();
    private static volatile List<FakeCamera> lastSearch = new ArrayList<>();

    public final String uid;
    /** The Wi-Fi (or hotspot) it was last given over its direct link, and the type of that setting. */
    public volatile String givenSsid;
    public volatile String givenPassword;
    public volatile int givenType;

    private FakeCamera(String uid) {
        this.uid = uid;
    }

    /** The default camera (StubConfig.CAMERA_UID). */
    public static FakeCamera get() {
        return get(StubConfig.CAMERA_UID);
    }

    /** The camera of the uid; one is set up (waiting for a network) if the house has none yet. */
    public static FakeCamera get(String uid) {
        if (CameraSetup.get(uid) == null) {
            CameraSetup.add(uid, 100, CameraSetup.ALL_CAPS, 1);
        }
        return cameras.computeIfAbsent(uid, FakeCamera::new);
    }

    public CameraSetup setup() {
        return CameraSetup.get(uid);
    }

    /** The device side, once the camera is online. */
    public CameraDevice device() {
        return CameraDevice.get(uid);
    }

    /** Where the camera answers on its direct link: its address on the phone's network, else its hotspot. */
    public String address() {
        CameraSetup setup = setup();
        return setup != null && setup.isOnLan() ? setup.getIp() : StubConfig.HOST;
    }

    // ---- the LAN SDK's side (called by the stand-in libLanSDK) ----

    /** Answers a search: every camera on the phone's network or with its hotspot up. Returns how many. */
    public static int lanSearch(String filter, int waitMs) {
        List<FakeCamera> found = new ArrayList<>();
        for (CameraSetup setup : CameraSetup.all()) {
            if (setup.isOnLan() || (setup.caps & QRCodec.CAP_AP) != 0) {
                found.add(get(setup.uid));
            }
        }
        lastSearch = found;
        return found.size();
    }

    /** The index-th answer of the last search: uid, address, port and bind flag. */
    public static Object[] searchResult(int index) {
        FakeCamera camera = lastSearch.get(index);
        CameraSetup setup = camera.setup();
        return new Object[]{camera.uid, camera.address(), LAN_PORT, setup == null ? 0 : setup.bindFlag};
    }

    /** Opens a channel to the camera of the uid; -1 if no such camera answers. */
    public static int openChannel(String uid, String password) {
        FakeCamera camera = cameras.get(uid);
        if (camera == null || camera.setup() == null) {
            return -1;
        }
        int channel = nextChannel.getAndIncrement();
        channels.put(channel, camera);
        return channel;
    }

    public static int closeChannel(int channel) {
        return channels.remove(channel) == null ? -1 : 0;
    }

    /** The camera takes the Wi-Fi it is given: for WIFI_SETTING it leaves its hotspot and joins that network. */
    public static int setWifi(int channel, String ssid, String password, int type) {
        FakeCamera camera = channels.get(channel);
        if (camera == null) {
            return -1;
        }
        camera.givenSsid = ssid;
        camera.givenPassword = password;
        camera.givenType = type;
        if (type == WIFI_SETTING) {
            camera.setup().joinWifi(ssid, password);
        }
        return 0;
    }
}
