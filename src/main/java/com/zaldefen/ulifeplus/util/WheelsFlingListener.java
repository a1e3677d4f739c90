/*
 * Turns a vertical fling gesture into a scroll of the given WheelsView.
 */
package com.zaldefen.ulifeplus.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zaldefen.ulifeplus.views.WheelsView;

public class WheelsFlingListener extends GestureDetector.SimpleOnGestureListener {
    final WheelsView wheelsView;

    public WheelsFlingListener(WheelsView wheelsView) {
        this.wheelsView = wheelsView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheelsView.scrollBy(velocityY);
        return true;
    }
}
