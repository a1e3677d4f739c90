package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Settings row of the record duration; the device settings screen keeps it hidden, and the layout
 * gives its children.
 */
public class CommonItemMotionView extends LinearLayout {

    public CommonItemMotionView(Context context) {
        super(context);
    }

    public CommonItemMotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
