/*
 * Reads the system navigation bar height and reports whether a bar is on screen, judging by the
 * absence of a hardware menu key and a positive height.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;

public class ScreenUtil {

    public static boolean hasNavigationBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey() && getNavigationBarHeight(context) > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimen, and the height is then
        // 0.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
