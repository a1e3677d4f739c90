/*
 * Inflates its layout once and keeps the bar and the percentage label, which setProgress updates
 * together.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.livezon.anygate.R;

/**
 * The firmware-upgrade progress dialog, with a cancel button.
 */
public class ProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView percentText;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_update_progress);
        // These lookups must follow setContentView, or they would find no views.
        progressBar = findViewById(R.id.pb_update_progress);
        percentText = findViewById(R.id.tv_update_progress);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_cancel_update).setOnClickListener(listener);
    }

    public void setProgress(int value, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(value);
        // Integer percent from value and max; a zero max shows 0% instead of dividing by zero.
        // Example: 37 of 120 gives 3700 / 120 = 30%.
        percentText.setText((max == 0 ? 0 : value * 100 / max) + "%");
    }

    public int getProgress() {
        return progressBar.getProgress();
    }
}
