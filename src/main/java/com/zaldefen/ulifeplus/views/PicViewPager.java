package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Picture pager of the gallery viewer: a ViewPager whose click listener hears a single tap, which
 * a plain ViewPager swallows while it tracks swipes.
 */
public class PicViewPager extends ViewPager {
    private final GestureDetector tapDetector;

    public PicViewPager(Context context) {
        this(context, null);
    }

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
