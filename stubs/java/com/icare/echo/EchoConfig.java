// Stand-in for the echo-cancellation library's settings (com.icare.echo; not served, native):
// keeps the talk mode and whether a talk is on; no echo processing is done.
package com.icare.echo;

import android.content.Context;

public class EchoConfig {
    public static boolean disabled = true;
    public static boolean fullDuplex;
    public static boolean talking;
    public static boolean headsetOn;
    private static String firmware;

    /** The settings handed to the decoder: {full duplex, talking, headset}. */
    public static int[] getConfig() {
        return new int[]{fullDuplex ? 1 : 0, talking ? 1 : 0, headsetOn ? 1 : 0};
    }

    public static void setup(boolean fullDuplex, String firmwareVersion) {
        EchoConfig.fullDuplex = fullDuplex;
        firmware = firmwareVersion;
    }

    public static void prepare(Context context, String firmwareVersion) {
        firmware = firmwareVersion;
    }

    public static void startTalk() {
        talking = true;
    }

    public static void stopTalk() {
        talking = false;
    }

    public static void release(Context context) {
        talking = false;
    }
}
