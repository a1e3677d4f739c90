/*
 * A row of three equal text steps. Index k of LEVELS pairs with index k of NAMES, the labels are
 * shown in that order, and the selected step is drawn blue while the others are grey.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.livezon.anygate.R;

/**
 * Three-step sensitivity picker (low, middle, high) of the motion and sound detection screens. The
 * level is 0, 50 or 100; a tap on another step changes it and tells the listener.
 */
public class MotionLevelView extends LinearLayout implements View.OnClickListener {
    /**
     * The three arrays are matched by index, so a new step needs an entry in LEVELS and NAMES
     * alike.
     */
    private static final int[] LEVELS = {0, 50, 100};
    private static final int[] NAMES = {R.string.motion_level_low, R.string.motion_level_middle, R.string.motion_level_high};
    private final TextView[] items = new TextView[LEVELS.length];
    private int level;
    private OnMotionLevelChangedListener listener;

    public interface OnMotionLevelChangedListener {
        void onMotionLevelChanged(View v, int level);
    }

    public MotionLevelView(Context context) {
        this(context, null);
    }

    public MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int k = 0; k < LEVELS.length; k++) {
            TextView item = new TextView(context);
            item.setText(NAMES[k]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(this);
            // Width 0 with weight 1 splits the row into three equal parts, whatever the label
            // lengths.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items[k] = item;
        }
        // level starts at 0, so a new view shows the low step as selected.
        showLevel();
    }

    public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is not called here, only on taps. A value outside 0, 50 and 100 is stored, but
     * then no step shows as selected.
     */
    public void setLevel(int level) {
        this.level = level;
        showLevel();
    }

    public int getLevel() {
        return level;
    }

    @Override
    public void onClick(View v) {
        for (int k = 0; k < items.length; k++) {
            // A tap on the step that is already selected does nothing and does not call the
            // listener.
            if (items[k] == v && LEVELS[k] != level) {
                setLevel(LEVELS[k]);
                if (listener != null) {
                    // The listener gets the picker itself, not the tapped item, with the new
                    // level, for example 50 for the middle step.
                    listener.onMotionLevelChanged(this, level);
                }
            }
        }
    }

    private void showLevel() {
        for (int k = 0; k < items.length; k++) {
            boolean selected = LEVELS[k] == level;
            // setSelected is set along with the colours, so selector drawables or state checks on
            // the items can see the choice.
            items[k].setSelected(selected);
            items[k].setBackgroundColor(selected ? Color.parseColor("#1E88E5") : Color.parseColor("#E0E0E0"));
            items[k].setTextColor(selected ? Color.WHITE : Color.parseColor("#212121"));
        }
    }
}
