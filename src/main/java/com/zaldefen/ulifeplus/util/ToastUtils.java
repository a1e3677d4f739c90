/*
 * Shows toasts whose view is a TextView built fresh on each call. showToast and showToastText
 * apply the same white text, size and background and differ only in taking a resource id or
 * literal text. showToastWithIcon puts a drawable to the left of unstyled text. showRepeatingToast
 * keeps re-showing one toast until a timeout.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.livezon.anygate.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

    public static void showToast(Context context, int stringId, int duration) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(stringId);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.toast_bg_shape);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * stringId holds the text itself, resId a drawable placed left of it, and paddingId a
     * dimension resource for the gap between them. Duration is always long.
     */
    public static void showToastWithIcon(Context context, int resId, String stringId, int paddingId) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(stringId);
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(resId), null, null, null);
        textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(paddingId));
        textView.setGravity(Gravity.CENTER);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }



    public static void showToastText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.toast_bg_shape);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * The toast is shown at once and again every 3000 ms, so it stays up longer than one long
     * duration. After timeout ms a second timer cancels the toast and both timers. With timeout
     * 10000 it is shown at 0, 3000, 6000 and 9000 ms and removed at 10000.
     */
    public static void showRepeatingToast(Context context, CharSequence text, int timeout, int gravity) {
        final Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.toast_bg_shape);
        toast.setView(textView);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);

        final Timer tShow = new Timer();
        final TimerTask taskShow = new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        };
        // Each Timer runs its tasks on its own background thread.
        tShow.schedule(taskShow, 0, 3000);


        final Timer tCancel = new Timer();
        tCancel.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling tShow stops further shows, and cancelling tCancel ends its own thread
                // once this task finishes.
                toast.cancel();
                tShow.cancel();
                tCancel.cancel();
            }
        }, timeout);
    }
}
