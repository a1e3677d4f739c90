// Stand-in for the Alibaba Cloud OSS Android SDK: its log switch.
package com.alibaba.sdk.android.oss.common;

public final class OSSLog {
    private static boolean enabled;

    private OSSLog() {
    }

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static boolean isEnableLog() {
        return enabled;
    }
}
