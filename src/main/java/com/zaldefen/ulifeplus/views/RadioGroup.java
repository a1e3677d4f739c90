/*
 * Lets callers register a listener that receives this subclass rather than the platform group, by
 * wrapping it in a platform listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A radio group whose listener is told the group as this class.
 */
public class RadioGroup extends android.widget.RadioGroup {

    /**
     * Shares its simple name with the platform listener, so inside this class the platform type
     * must be written out in full.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload, not an override, because the parameter is the nested interface; null clears the
     * platform listener.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new android.widget.RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                listener.onCheckedChanged(RadioGroup.this, checkedId);
            }
        });
    }
}
