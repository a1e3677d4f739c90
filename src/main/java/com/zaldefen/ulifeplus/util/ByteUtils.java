/*
 * Decodes little-endian integers from a byte array at an offset, masking each byte so sign
 * extension cannot leak into the higher bits.
 */
package com.zaldefen.ulifeplus.util;

public class ByteUtils {
    /**
     * 按小端模式读取整型
     */
    public static int readLittleEndianInt(byte[] b, int index) {
        // Bytes 78 56 34 12 (hex) give 0x12345678; index + 3 must lie inside the array.
        return (b[index++] & 0xFF)
                | ((b[index++] & 0xFF) << 8)
                | ((b[index++] & 0xFF) << 16)
                | ((b[index] & 0xFF) << 24);
    }

    /**
     * 按小端模式读取短整型
     */
    public static short readLittleEndianShort(byte[] b, int index) {
        return (short) ((b[index] & 0xFF) | ((b[index + 1] & 0xFF) << 8));
    }
}
