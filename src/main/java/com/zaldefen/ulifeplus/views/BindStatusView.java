/*
 * A text view that shows one step of device binding as a symbol and colour: a grey circle while
 * idle, a blue ellipsis while running and a green check when done.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One step of the add-device progress: 100 waiting, 101 running, 102 done.
 */
public class BindStatusView extends TextView {
    public static final int STATUS_IDLE = 100;
    public static final int STATUS_RUNNING = 101;
    public static final int STATUS_DONE = 102;

    private int bindStatus = STATUS_IDLE;

    public BindStatusView(Context context) {
        this(context, null);
    }

    public BindStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The status starts as idle, so a new view shows the grey circle even before any call.
        setBindStatus(STATUS_IDLE);
    }

    public void setBindStatus(int status) {
        bindStatus = status;
        // Any value other than 101 or 102 is drawn like idle, but it is still stored as given and
        // returned by getBindStatus.
        setText(status == STATUS_DONE ? "✓" : status == STATUS_RUNNING ? "…" : "○");
        setTextColor(status == STATUS_DONE ? Color.parseColor("#4CAF50")
                : status == STATUS_RUNNING ? Color.parseColor("#1E88E5") : Color.GRAY);
    }

    public int getBindStatus() {
        return bindStatus;
    }
}
