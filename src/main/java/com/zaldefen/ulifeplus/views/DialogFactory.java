/*
 * Wraps a given content view in a plain Dialog with no title bar and a transparent window
 * background, so only the view's own drawing is seen.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Dialogs that show a screen's own view, without title or frame.
 */
public class DialogFactory {

    public static Dialog createDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // The window is checked for null before its background is set.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }
}
