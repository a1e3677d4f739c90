/*
 * Drives one fling of a WheelsView as a TimerTask. Each run moves the view's totalScrollY by a
 * step taken from a remaining velocity, which shrinks by 20 per run until it is at most 20 in
 * size. Each step posts message 1000 to the view's handler. When the fling ends, the task calls
 * cancelFuture and posts message 2000. For a wheel that does not loop, a step that would come
 * within 0.3 item heights of either end is held at its previous position and given a short 40-unit
 * rebound.
 */
package com.zaldefen.ulifeplus.util;

import android.os.Handler;

import com.zaldefen.ulifeplus.views.WheelsView;

import java.util.TimerTask;

public class WheelScrollTask extends TimerTask {
    final WheelsView wheels;
    final float velocity;
    /**
     * Starts at the 2.14748365E9f sentinel, which run() uses to detect its first call.
     */
    float remaining;

    public WheelScrollTask(WheelsView wheelsView, float velocity) {
        this.wheels = wheelsView;
        this.velocity = velocity;
        this.remaining = 2.14748365E9f;
    }

    @Override
    public final void run() {
        // First run: take the fling velocity, clamped to +/-2000
        if (this.remaining == 2.14748365E9f) {
            // Example: a velocity of 3000 becomes 2000, and -2500 becomes -2000; 500 is kept as
            // is.
            if (((double) Math.abs(this.velocity)) > 2000.0d) {
                if (this.velocity > 0.0f) {
                    this.remaining = 2000.0f;
                } else {
                    this.remaining = -2000.0f;
                }
            } else {
                this.remaining = this.velocity;
            }
        }
        // The fling stops once remaining is within -20..20, e.g. a velocity of 15 ends on the
        // first run without moving.
        if (!(((double) Math.abs(this.remaining)) >= 0.0d && ((double) Math.abs(this.remaining)) <= 20.0d)) {
            // Step size is remaining/100 truncated toward zero, e.g. 2000 gives 20 px and 25 gives
            // 0. A positive remaining lowers totalScrollY.
            int deltaY = (int) ((this.remaining * 10.0f) / 1000.0f);
            WheelsView wheelsView = this.wheels;
            wheelsView.totalScrollY -= deltaY;
            if (!this.wheels.isLoop) {
                float itemHeight = this.wheels.itemHeight;
                // With itemHeight 100, initPosition 2 and 10 items, top is -200 and bottom is 700.
                float top = (float) ((-this.wheels.initPosition) * itemHeight);
                float bottom = (float) ((this.wheels.getItemsCount() - 1) - this.wheels.initPosition) * itemHeight;
                // If this step ends within 0.3 of an item of either end (e.g. below -170 in the
                // example above), that limit is moved to the position before the step. The check
                // below then clamps the scroll back to where it was.
                if (((double) this.wheels.totalScrollY) - (((double) itemHeight) * 0.3d) < ((double) top)) {
                    top = (float) (this.wheels.totalScrollY + deltaY);
                } else if (((double) this.wheels.totalScrollY) + (((double) itemHeight) * 0.3d) > ((double) bottom)) {
                    bottom = (float) (this.wheels.totalScrollY + deltaY);
                }
                // Bounce back when the scroll passes either end
                if (this.wheels.totalScrollY <= top) {
                    // The rebound is 40, less 20 below, so the next run sees 20 and ends the
                    // fling.
                    this.remaining = 40.0f;
                    this.wheels.totalScrollY = (int) top;
                } else if (this.wheels.totalScrollY >= bottom) {
                    this.wheels.totalScrollY = (int) bottom;
                    this.remaining = -40.0f;
                }
            }
            if (this.remaining < 0.0f) {
                this.remaining = (float) (this.remaining + 20.0d);
            } else {
                this.remaining = (float) (this.remaining - 20.0d);
            }
            this.wheels.handler.sendEmptyMessage(1000);
            return;
        }
        this.wheels.cancelFuture();
        this.wheels.handler.sendEmptyMessage(2000);
    }
}
