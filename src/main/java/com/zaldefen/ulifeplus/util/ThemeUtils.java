package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme colours.
 */
public class ThemeUtils {

    /**
     * The theme's colorAccent, or the given colour when the theme defines none.
     */
    public static int tint(Context context, int defaultColor) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return defaultColor;
    }
}
