package com.zaldefen.ulifeplus.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the account stored in preferences; the key comes from the time it was saved.
 */
public class CryptoUtils {

    /**
     * A 16-character AES key from a time: its digits, left-padded with zeros.
     */
    public static String padLong(long value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder();
        for (int i = text.length(); i < 16; i++) {
            builder.append('0');
        }
        builder.append(text);
        return builder.substring(builder.length() - 16);
    }

    /**
     * Base64 of the AES encryption of text; null when it fails.
     */
    public static String encryptAesSafe(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text encryptAesSafe encrypted; null when it fails.
     */
    public static String decryptAesSafe(String encrypted, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
