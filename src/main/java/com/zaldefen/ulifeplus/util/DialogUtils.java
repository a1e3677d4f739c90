/*
 * Builds and shows AlertDialogs from resource ids or from strings. The resource overloads turn
 * each id into a string, with -1 becoming null, and hand off to the String overload, which leaves
 * out any null title, message or button. Each overload returns the dialog already on screen.
 */
package com.zaldefen.ulifeplus.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

public class DialogUtils {

    /**
     * An alert with up to three buttons; a text of -1 leaves its part out.
     */
    public static Dialog showDialog(Context context, int titleRes, int messageRes, boolean cancelable,
                                    int negativeRes, DialogInterface.OnClickListener negative,
                                    int neutralRes, DialogInterface.OnClickListener neutral,
                                    int positiveRes, DialogInterface.OnClickListener positive) {
        // Example: negativeRes -1 with valid neutral and positive ids gives a dialog with two
        // buttons, and the negative listener is never used.
        return showDialog(context, text(context, titleRes), text(context, messageRes), cancelable,
                text(context, negativeRes), negative, text(context, neutralRes), neutral, text(context, positiveRes), positive);
    }

    /**
     * The same alert drawn with the given dialog theme.
     */
    public static Dialog showDialog(Context context, int titleRes, int messageRes, boolean cancelable,
                                    int negativeRes, DialogInterface.OnClickListener negative,
                                    int neutralRes, DialogInterface.OnClickListener neutral,
                                    int positiveRes, DialogInterface.OnClickListener positive, int theme) {
        // The theme reaches AlertDialog.Builder only through the wrapped context; the call then
        // goes on to the overload above.
        return showDialog(new ContextThemeWrapper(context, theme), titleRes, messageRes, cancelable,
                negativeRes, negative, neutralRes, neutral, positiveRes, positive);
    }

    /**
     * An alert with up to three buttons; a null text leaves its part out.
     */
    public static Dialog showDialog(Context context, String title, String message, boolean cancelable,
                                    String negative, DialogInterface.OnClickListener negativeListener,
                                    String neutral, DialogInterface.OnClickListener neutralListener,
                                    String positive, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        // A button with text but a null listener still shows and closes the dialog when tapped.
        if (negative != null) builder.setNegativeButton(negative, negativeListener);
        if (neutral != null) builder.setNeutralButton(neutral, neutralListener);
        if (positive != null) builder.setPositiveButton(positive, positiveListener);
        return builder.show();
    }

    private static String text(Context context, int resId) {
        // Any id other than -1 must exist, or getString throws Resources.NotFoundException.
        return resId == -1 ? null : context.getString(resId);
    }
}
