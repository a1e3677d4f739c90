/*
 * Turns each new touch into one of four directions from its offset to the view's centre and hands
 * that direction to the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The pan/tilt pad: a touch reports the direction of its quarter, 0 up, 1 down, 2 left, 3 right.
 */
public class PtzWheelView extends RelativeLayout {

    public interface OnPtzEventListener {
        void onPtzControl(int direction);
    }

    private OnPtzEventListener listener;

    public PtzWheelView(Context context) {
        super(context);
    }

    public PtzWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPtzEventListener(OnPtzEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press reports; moves and lifts are consumed without sending further commands.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // The larger offset picks the axis, and ties go vertical. Example: on a 200 x 200 pad, a
        // touch at (150, 90) has dx 50 and dy -10, so it reports 3.
        int direction = Math.abs(dy) >= Math.abs(dx) ? (dy < 0 ? 0 : 1) : (dx < 0 ? 2 : 3);
        if (listener != null) {
            listener.onPtzControl(direction);
        }
        return true;
    }
}
