/*
 * The count decides when the row turns back on: only enable() calls that bring it to zero
 * re-enable the row, while enableAll, and reset through it, do so at once.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of controls that is enabled or disabled as a whole; disable() keeps a count so that nested
 * disable/enable pairs balance, reset() clears it.
 */
public class EnableLinearLayout extends LinearLayout {
    private int disableCount;

    public EnableLinearLayout(Context context) {
        super(context);
    }

    public EnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Alpha 0.4 greys out disabled children. Only direct children are changed, not their
     * descendants.
     */
    private void setChildrenEnabled(boolean enabled) {
        setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setEnabled(enabled);
            child.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    public void enableAll() {
        disableCount = 0;
        setChildrenEnabled(true);
    }

    public void disableAll() {
        // disableAll leaves the count at least 1 without adding to it. After disableAll alone, one
        // enable() turns the row back on, while after two disable() calls the count stays 2.
        disableCount = Math.max(disableCount, 1);
        setChildrenEnabled(false);
    }

    /**
     * Take disable(), disable(), then enable(): the count goes 1, 2, 1, and the row stays off
     * until a second enable() brings it to 0. Extra enable() calls cannot push the count below 0.
     */
    public void enable() {
        if (disableCount > 0) {
            disableCount--;
        }
        if (disableCount == 0) {
            setChildrenEnabled(true);
        }
    }

    public void disable() {
        disableCount++;
        setChildrenEnabled(false);
    }

    public void reset() {
        enableAll();
    }
}
