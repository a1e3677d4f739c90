/*
 * A SwipeMenuRecyclerView subclass that adds nothing to its base, so the app's layouts can name
 * one list type for rows with swipe actions. Each constructor passes straight to the matching base
 * one.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The app's list with swipe menus (delete, share ...).
 */
public class GosSwipeMenuRecyclerView extends SwipeMenuRecyclerView {

    public GosSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
