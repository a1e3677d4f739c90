/*
 * Runs the progress screen for a voice add: it starts the scan through AddVoiceScanPresenter and
 * shows progress in three step views and a retry button. initData calls prepareVoiceScan before
 * startScan. The AddVoiceView callbacks showScanning, showConnecting, showBindResult and
 * showRetryScan each set the screen for one state. Success opens the main screen after one second.
 * Failure offers a retry, and the failure dialog leads back to Wi-Fi entry or to the choice of add
 * method. onDestroy stops the scan and unregisters before the base class cleans up.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

public class AddVoiceScanActivity extends BaseActivity<AddVoiceScanPresenter> implements AddVoiceView {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.bsv_wifi_step_1)
    BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_2)
    BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3)
    BindStatusView mBsvWifiStep3;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;
    /**
     * Built on first use by showFailureDialog and reused afterwards; showScanning dismisses it if
     * it is showing.
     */
    Dialog dialog;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_by_voice);
        // prepareVoiceScan runs once before the first startScan; later scans come from the retry
        // button.
        presenter.prepareVoiceScan();
        Logger.log("scan", "initEventAndData");
        presenter.startScan();

    }

    @Override
    protected int getLayoutId() {
        // Set while the layout is requested, so the window keeps the screen on for the activity's
        // whole life.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_add_voice_scan;
    }

    @Override
    public void showScanning() {
        // Step 1 gets 101 and steps 2 and 3 get 100; showConnecting then raises steps 1 and 2 by
        // one value each.
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it comes back for a retry.
        mBtnLanScan.setVisibility(View.INVISIBLE);

        mTvTimeOut.setVisibility(View.VISIBLE);
        // A scan started while the failure dialog is showing closes it.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void showConnecting() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBindResult(boolean isSuccess) {
        // Failure resets all three steps to 100, hides them, and turns the button into an enabled
        // retry that calls startScan again.
        if (!isSuccess) {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);

            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);
            mBtnLanScan.setText(R.string.retry);
            mBtnLanScan.setEnabled(true);
            mBtnLanScan.setVisibility(View.VISIBLE);
        } else {
            // All three steps are set to 102 and shown before the delay, so the finished state
            // stays on screen for the second before leaving.
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);
            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);

            // new Handler() binds to the calling thread's Looper, so this callback has to arrive
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1000);
        }
    }

    @Override
    public void showRetryScan() {
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);
        // Same reset as a failed bind but with a different button label, followed by the failure
        // dialog.
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.VISIBLE);

        showFailureDialog();
    }

    void showFailureDialog() {
        // The dialog and its listeners are built only once; later calls just show it again.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View v = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed,
                    null);
            v.findViewById(R.id.tv_ambarella_tip2).setVisibility(View.GONE);
            dialog.setContentView(v);

            v.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Leads back to Wi-Fi entry so the details can be changed.
                            startActivityAndFinish(AddVoiceConfigWifiActivity.class);
                        }
                    });
            v.findViewById(R.id.btn_ambarella_return_addcamrea)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Leads to the choice of add method.
                            startActivityAndFinish(AddWaySelectActivity.class);
                        }
                    });
        }
        dialog.show();
    }

    @OnClick({R.id.btn_lan_scan, R.id.tv_time_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lan_scan:
                // The button is enabled only in the failed-bind and retry states, so this restarts
                // the scan from either of them.
                presenter.startScan();
                break;
            case R.id.tv_time_out:
                // Opens the same failure dialog on demand while the scan is still running.
                showFailureDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        Logger.log("scan", "onDestroy");
        // presenter is null-checked, so the scan is stopped only when a presenter exists; the base
        // class drops it, so this comes first.
        if (presenter != null) {
            presenter.stopScan();
            presenter.unregisterConnection();
        }
        super.onDestroy();
    }
}
