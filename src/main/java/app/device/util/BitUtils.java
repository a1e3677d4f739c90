package app.device.util;

public class BitUtils {
    /** The lowest nbits bits of value, bit 0 first. */
    public static boolean[] parseBits(int value, int nbits) {
        boolean[] bits = new boolean[nbits];
        for (int i = 0; i < nbits; i++) {
            bits[i] = ((value >> i) & 1) == 1;
        }
        return bits;
    }
}
