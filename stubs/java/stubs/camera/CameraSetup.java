// Stand-in for the set-up side of a camera: the QR label on its case, and how a camera that waits
// for a network gets one: a smart-config broadcast, a QR code shown to its lens, or tones it hears
// (it answers those with its uid). A camera that joins the phone's network announces itself there
// (CameraLan).
package stubs.camera;

import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.decoding.BitmapDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import voice.decoder.DataDecoder;
import voice.decoder.VoiceRecognizer;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.SSIDWiFiInfo;

import stubs.StubConfig;

public class CameraSetup implements SoundRoom.Ear {
    private static final Map<String, CameraSetup> cameras = new ConcurrentHashMap<>();
    /** Every way of setting up, as the label of the stand-in camera (StubConfig.CAMERA_UID) shows. */
    public static final int ALL_CAPS = QRCodec.CAP_SCAN_QR_WIFI | QRCodec.CAP_SMART_WIFI | QRCodec.CAP_ETHERNET
            | QRCodec.CAP_AP | QRCodec.CAP_VOICE | QRCodec.CAP_HARD_UNBIND;

    static {
        add(StubConfig.CAMERA_UID, 100, ALL_CAPS, 1);
    }

    public final String uid;
    /** Label fields: device type (100 camera, 200 doorbell ...), QRCodec.CAP_* bits, smart-config module. */
    public final int deviceType;
    public final int caps;
    public final int smartWifiModule;
    /** 1 once its reset button was pressed: whoever sets it up may take it over from the account it was bound to. */
    public volatile int bindFlag;
    /** Lowest tone of the band the camera listens on. */
    public volatile int voiceBaseHz = 12000;
    /** The network the camera joined, and its address there; null while it waits for one. */
    public volatile String wifiSsid;
    volatile String ip;

    private CameraSetup(String uid, int deviceType, int caps, int smartWifiModule) {
        this.uid = uid;
        this.deviceType = deviceType;
        this.caps = caps;
        this.smartWifiModule = smartWifiModule;
    }

    /** Puts a camera (waiting for a network) in the house; one with the same uid is replaced. */
    public static CameraSetup add(String uid, int deviceType, int caps, int smartWifiModule) {
        CameraSetup old = cameras.get(uid);
        if (old != null) old.remove();
        CameraSetup camera = new CameraSetup(uid, deviceType, caps, smartWifiModule);
        cameras.put(uid, camera);
        if ((caps & QRCodec.CAP_VOICE) != 0) SoundRoom.addEar(camera);
        return camera;
    }

    public static CameraSetup get(String uid) {
        return uid == null ? null : cameras.get(uid);
    }

    public static List<CameraSetup> all() {
        return new ArrayList<>(cameras.values());
    }

    public void remove() {
        cameras.remove(uid);
        SoundRoom.removeEar(this);
        CameraLan.leave(this);
    }

    public String labelText() {
        return QRCodec.getFactoryQRText(uid, deviceType, caps, smartWifiModule);
    }

    public boolean isOnLan() {
        return ip != null;
    }

    public String getIp() {
        return ip;
    }

    /** Joins a network (only the phone's own network with its password works) and so gets online. */
    public boolean joinWifi(String ssid, String pwd) {
        if (!CameraLan.join(this, ssid, pwd)) return false;
        wifiSsid = ssid;
        CameraDevice device = CameraDevice.get(uid);
        if (device == null) {
            CameraDevice.add(uid);
        } else {
            device.online = true;
        }
        return true;
    }

    /** A cable to the router: the camera is on the phone's network at once. */
    public boolean plugEthernet() {
        return (caps & QRCodec.CAP_ETHERNET) != 0 && joinWifi(CameraLan.apSsid, CameraLan.apPassword);
    }

    /** The reset button: the camera leaves its network and waits for a new one, open to a take-over. */
    public void reset() {
        bindFlag = 1;
        CameraLan.leave(this);
        wifiSsid = null;
        CameraDevice device = CameraDevice.get(uid);
        if (device != null) device.online = false;
    }

    /** A smart-config broadcast reaches every camera that waits for a network with that module. */
    public static void hearSmartConfig(int module, String matchUid, String ssid, String pwd) {
        for (CameraSetup c : cameras.values()) {
            if (c.isOnLan() || (c.caps & QRCodec.CAP_SMART_WIFI) == 0 || c.smartWifiModule != module) continue;
            if (matchUid == null || matchUid.isEmpty() || matchUid.equals(c.uid)) c.joinWifi(ssid, pwd);
        }
    }

    /** The camera's lens reads a picture (the phone's screen); a Wi-Fi code for it makes it join. */
    public boolean seeQr(Bitmap picture) {
        if (isOnLan() || (caps & QRCodec.CAP_SCAN_QR_WIFI) == 0) return false;
        QRCodec codec = QRCodec.newRecognizedQRC(BitmapDecoder.decode(picture));
        if (codec == null || !codec.isWifiConfig() || !uid.equals(codec.szDevID)) return false;
        return joinWifi(codec.szSSID, codec.szPassword);
    }

    private int[] band() {
        int[] freqs = new int[19];
        for (int i = 0; i < freqs.length; i++) freqs[i] = voiceBaseHz + 150 * i;
        return freqs;
    }

    @Override
    public void hear(Object source, int[] tones) {
        final int[] freqs = band();
        if (isOnLan() || tones.length < 2 || tones[0] != freqs[VoicePlayer.START]) return;
        String digits = VoiceRecognizer.decodeTones(freqs, tones);
        if (digits == null) return;
        SSIDWiFiInfo info = DataDecoder.decodeSSIDWiFi(0, digits.getBytes());
        if (info == null || !joinWifi(info.ssid, info.pwd)) return;
        // The answer: the camera plays its uid back in the same band.
        SoundRoom.play(this, VoicePlayer.toTones(freqs, DataEncoder.encodeString(uid)));
    }
}
