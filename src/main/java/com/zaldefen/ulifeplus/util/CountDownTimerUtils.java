/*
 * Wraps android.os.CountDownTimer so callers pass a listener instead of subclassing. start both
 * creates and starts the timer and returns it, so the caller can cancel it later.
 */
package com.zaldefen.ulifeplus.util;

import android.os.CountDownTimer;

public class CountDownTimerUtils {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Counts down millisInFuture, calling the listener every intervalMillis and at the end.
     */
    public static CountDownTimer start(long millisInFuture, long intervalMillis, final CountDownListener listener) {
        CountDownTimer timer = new CountDownTimer(millisInFuture, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
        timer.start();
        return timer;
    }
}
