// Stand-in for the sound-wave SDK's encoder: a message is a type byte and its fields, sent as hex
// digits, one tone each (see VoicePlayer). Types: 0 Wi-Fi by MAC, 1 Wi-Fi by SSID, 3 a string.
package voice.encoder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import voice.StringEncoder;

public class DataEncoder {
    private static StringEncoder stringEncoder;

    public static void setStringEncoder(StringEncoder encoder) {
        stringEncoder = encoder;
    }

    public static byte[] toBytes(String s) {
        if (s == null) s = "";
        return stringEncoder != null ? stringEncoder.string2Bytes(s) : s.getBytes(StandardCharsets.UTF_8);
    }

    /** Type 1: SSID length byte, SSID, then the password. */
    public static String encodeSSIDWiFi(String ssid, String pwd) {
        byte[] s = toBytes(ssid);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(s.length);
        out.write(s, 0, s.length);
        byte[] p = toBytes(pwd);
        out.write(p, 0, p.length);
        return hex(out.toByteArray());
    }

    /** Type 3: the string's bytes. */
    public static String encodeString(String text) {
        byte[] t = toBytes(text);
        byte[] data = new byte[t.length + 1];
        data[0] = 3;
        System.arraycopy(t, 0, data, 1, t.length);
        return hex(data);
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        return sb.toString();
    }
}
