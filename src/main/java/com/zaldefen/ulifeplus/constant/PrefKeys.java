/*
 * Holds preference key names and a process-wide, unsynchronized map from key to a Long time.
 */
package com.zaldefen.ulifeplus.constant;

import java.util.HashMap;

public class PrefKeys {
    public static String otherModifyKey="IS_OTHER_MODIFY";
    public static HashMap<String, Long> modifyTimes = new HashMap<>();

    public static String canUseMobileDataKey = "CAN_USE_MOBILE_DATA";
}
