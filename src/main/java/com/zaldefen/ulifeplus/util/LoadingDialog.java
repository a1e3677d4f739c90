/*
 * Shows a loading dialog inflated from R.layout.dialog_loading, with one static Dialog reference
 * shared by every caller. Each show method replaces that reference. dismissLoadingDialog cancels
 * it and clears it, and showLoadingDialogIfNeeded uses it to avoid stacking a second dialog.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.livezon.anygate.R;

public class LoadingDialog {
    /**
     * Holds only the most recently created dialog, even one that was never shown because its
     * activity was finishing.
     */
    private static Dialog loadingDialog;

    public static Dialog showLoadingDialog(Activity activity) {

        // A previous dialog that is still showing is cancelled here. The field is reassigned
        // below either way.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                dismissLoadingDialog();
            }
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView tvLoadingText = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        tvLoadingText.setText("加载中...");
        loadingDialog = new Dialog(activity, R.style.CustomProgressDialog);
        // The back key can cancel this dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The dialog is built and stored even when the activity is finishing or destroyed, but
        // show() is skipped then.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public static Dialog showLoadingDialogWithText(Activity activity, String text, boolean cancelable) {
        if (loadingDialog != null) {
            // Unlike showLoadingDialog, any stored dialog is cancelled here, showing or not.
            dismissLoadingDialog();
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        ((TextView) inflate.findViewById(R.id.id_tv_loading_dialog_text)).setText(text);
        loadingDialog = new Dialog(activity, R.style.CustomProgressDialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        // -1 is LayoutParams.MATCH_PARENT for both width and height.
        loadingDialog.setContentView(inflate, new LinearLayout.LayoutParams(-1, -1));
        if (!(activity.isFinishing() || activity.isDestroyed())) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public static void showLoadingDialogIfNeeded(Activity activity) {
        // Creates a new dialog when none is stored or the stored one is not visible, e.g. after
        // the user cancelled it with the back key.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            showLoadingDialog(activity);
        }
    }
}
