// Stand-in for the echo-cancellation library's start-up (com.icare.echo; not served, native).
package com.icare.echo;

import android.content.Context;

public class EchoCancel {
    private static boolean ready;

    public static void init(Context context) {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }
}
