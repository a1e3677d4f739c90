/*
 * Builds one alert dialog at construction, with the device id put into the offline notice, and
 * forwards show, dismiss and isShowing to it. Subclasses supply onRetry, which runs from the
 * positive button.
 */
package com.zaldefen.ulifeplus.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.livezon.anygate.R;

/**
 * Tells that a device is offline; the retry button calls onRetry.
 */
public abstract class OfflineDialog {
    private final AlertDialog dialog;

    public OfflineDialog(Context context, String deviceId) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.device_offline_notice, deviceId))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // An alert dialog button closes the dialog on its own, so onRetry runs
                        // while the dialog is already closing.
                        onRetry();
                    }
                })
                .create();
    }

    public abstract void onRetry();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
