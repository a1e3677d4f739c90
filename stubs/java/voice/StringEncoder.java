// Stand-in for the sound-wave SDK's string conversion hook (jar + native voiceRecog, not served).
package voice;

public interface StringEncoder {
    String bytes2String(byte[] data, int off, int len);

    byte[] string2Bytes(String txt);
}
