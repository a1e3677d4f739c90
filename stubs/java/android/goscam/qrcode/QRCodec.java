// Stand-in for the vendor QR codec (native zaldefen-qrc): a QR text format of our own, written for
// the camera's label, the smart-config code the phone shows and the sharing code, and read back here.
// Text: "QRC1;" + kind ("F" factory label, "W" Wi-Fi config, "S" sharing) + ";key=value..." with
// URL-encoded values.
package android.goscam.qrcode;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class QRCodec {
    private static final String PREFIX = "QRC1;";

    /** Capability bits of a factory label. */
    public static final int CAP_SCAN_QR_WIFI = 1, CAP_SMART_WIFI = 2, CAP_ETHERNET = 4, CAP_AP = 8,
            CAP_VOICE = 16, CAP_HARD_UNBIND = 32, CAP_4G = 64;

    private static boolean validApp;

    public String szDevID;
    public int c_device_type;
    /** Wi-Fi config and sharing codes: network or account the code carries. */
    public String szSSID, szPassword, szUserName;
    private char kind;
    private int caps;
    private int smartWifiModule;

    /** Called once by the application before any code is read. */
    public static void checkValidApp(Context context) {
        validApp = context != null;
    }

    /**
     * Reads a scanned text: one of our codes, or a bare device id (15 or 28 letters and digits),
     * which comes back with szDevID equal to the text and no capability. Null for anything else.
     */
    public static QRCodec newRecognizedQRC(String text) {
        if (!validApp || text == null) return null;
        QRCodec codec = new QRCodec();
        if (!text.startsWith(PREFIX)) {
            if (!text.matches("[A-Za-z0-9]{15}|[A-Za-z0-9]{28}")) return null;
            codec.szDevID = text;
            return codec;
        }
        String[] parts = text.substring(PREFIX.length()).split(";");
        if (parts[0].length() != 1 || "FWS".indexOf(parts[0].charAt(0)) < 0) return null;
        codec.kind = parts[0].charAt(0);
        Map<String, String> values = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) values.put(parts[i].substring(0, eq), decode(parts[i].substring(eq + 1)));
        }
        codec.szDevID = values.get("id");
        codec.szSSID = values.get("ssid");
        codec.szPassword = values.get("pwd");
        codec.szUserName = values.get("usr");
        try {
            codec.c_device_type = Integer.parseInt(values.containsKey("dt") ? values.get("dt") : "0");
            codec.caps = Integer.parseInt(values.containsKey("cap") ? values.get("cap") : "0");
            codec.smartWifiModule = Integer.parseInt(values.containsKey("sw") ? values.get("sw") : "0");
        } catch (NumberFormatException e) {
            return null;
        }
        return codec.szDevID == null ? null : codec;
    }

    /** The label printed on a camera. */
    public static String getFactoryQRText(String devId, int deviceType, int caps, int smartWifiModule) {
        return PREFIX + "F;id=" + encode(devId) + ";dt=" + deviceType + ";cap=" + caps + ";sw=" + smartWifiModule;
    }

    /** The code the phone shows to the camera so that it joins a network. */
    public static String getSmartCfgQRTextV1(String devId, String ssid, String psw) {
        return PREFIX + "W;id=" + encode(devId) + ";ssid=" + encode(ssid) + ";pwd=" + encode(psw);
    }

    /** The code one user shows another to share a camera. */
    public static String getSharingQRTextV1(String devId, String userName, String psw) {
        return PREFIX + "S;id=" + encode(devId) + ";usr=" + encode(userName) + ";pwd=" + encode(psw);
    }

    public boolean isFactoryProduction() {
        return kind == 'F';
    }

    public boolean isIPCSharing() {
        return kind == 'S';
    }

    public boolean isWifiConfig() {
        return kind == 'W';
    }

    public boolean hasScanQrConWifi() {
        return (caps & CAP_SCAN_QR_WIFI) != 0;
    }

    public boolean hasSmartWifi() {
        return (caps & CAP_SMART_WIFI) != 0;
    }

    public boolean hasEthernetSlot() {
        return (caps & CAP_ETHERNET) != 0;
    }

    public boolean hasAp() {
        return (caps & CAP_AP) != 0;
    }

    public boolean hasVoice() {
        return (caps & CAP_VOICE) != 0;
    }

    public boolean isSupportHardUnbind() {
        return (caps & CAP_HARD_UNBIND) != 0;
    }

    public boolean has4G() {
        return (caps & CAP_4G) != 0;
    }

    public int getSmartWifiModule() {
        return smartWifiModule;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
