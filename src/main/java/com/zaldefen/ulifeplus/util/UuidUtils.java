package com.zaldefen.ulifeplus.util;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UuidUtils {

    /**
     * A name-based UUID string of the given text, the same for the same text.
     */
    public static String encode(String text) {
        return UUID.nameUUIDFromBytes((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
