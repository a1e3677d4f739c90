// Stand-in for the sound-wave SDK's decoder: reads the messages DataEncoder writes from the hex
// digits a VoiceRecognizer reports.
package voice.decoder;

import java.nio.charset.StandardCharsets;

import voice.SSIDWiFiInfo;
import voice.WiFiInfo;

public class DataDecoder {

    private static byte[] unhex(byte[] digits) {
        if (digits == null || digits.length < 2 || digits.length % 2 != 0) return null;
        byte[] out = new byte[digits.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(digits[2 * i], 16), lo = Character.digit(digits[2 * i + 1], 16);
            if (hi < 0 || lo < 0) return null;
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    private static String text(byte[] b, int off, int len) {
        return new String(b, off, len, StandardCharsets.UTF_8);
    }

    /** The message type, or -1 when the digits are no message. */
    public static int decodeInfoType(byte[] data) {
        byte[] b = unhex(data);
        return b == null ? -1 : b[0];
    }

    public static WiFiInfo decodeWiFi(int status, byte[] data) {
        byte[] b = unhex(data);
        if (status != 0 || b == null || b[0] != 0 || b.length < 7) return null;
        WiFiInfo info = new WiFiInfo();
        StringBuilder mac = new StringBuilder();
        for (int i = 1; i < 7; i++) mac.append(i > 1 ? ":" : "").append(String.format("%02x", b[i]));
        info.mac = mac.toString();
        info.pwd = text(b, 7, b.length - 7);
        return info;
    }

    public static SSIDWiFiInfo decodeSSIDWiFi(int status, byte[] data) {
        byte[] b = unhex(data);
        if (status != 0 || b == null || b[0] != 1 || b.length < 2 || (b[1] & 255) > b.length - 2) return null;
        int len = b[1] & 255;
        SSIDWiFiInfo info = new SSIDWiFiInfo();
        info.ssid = text(b, 2, len);
        info.pwd = text(b, 2 + len, b.length - 2 - len);
        return info;
    }

    public static String decodeString(int status, byte[] data) {
        byte[] b = unhex(data);
        if (status != 0 || b == null || b[0] != 3) return null;
        return text(b, 1, b.length - 1);
    }
}
