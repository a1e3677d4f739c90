/*
 * Drawer layout that registers itself as its own drawer listener once inflated. While a drawer
 * slides, it fades the drawer in and pushes the first child, the content, sideways by the drawer's
 * measured width times the slide offset. removeListener detaches it.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import debug.log.util.core.Logger;
import com.nineoldandroids.view.ViewHelper;

import java.util.Locale;

public class SlideMenu extends DrawerLayout implements DrawerLayout.DrawerListener{

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeListener(){
        removeDrawerListener(this);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        Logger.log("slide", "slideOffset:" + slideOffset);
        View content = getChildAt(0);
        // Example with slideOffset 0.5 and a 600px drawer: scale is 0.5, alpha 0.3 + 0.7 * 0.5 =
        // 0.65, and the content shifts 300px, or -300px when the default locale is right-to-left.
        float scale = 1 - slideOffset;
        ViewHelper.setAlpha(drawerView, 0.3f + 0.7f * (1 - scale));
        boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;

        float offsetScale = drawerView.getMeasuredWidth() * (1 - scale);
        ViewHelper.setTranslationX(content, isRTL ? -offsetScale : offsetScale);
        content.invalidate();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addDrawerListener(this);
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }
}
