/*
 * The screen for adding a device over Wi-Fi hands the connection work to AddWifiPresenter. The
 * presenter starts connecting in onResume and on each tap of the scan button, is stopped in onStop
 * and is released in onDestroy. It reports back through the AddWifiView methods, which set the
 * three step indicators and the scan button for the connecting, matched, bound, failed and
 * timed-out states. A multicast lock is held from initData until onDestroy, and a retry dialog
 * offers to return either to Wi-Fi setup or to the choice of add method.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.zaldefen.ulifeplus.views.BindStatusView;
import com.livezon.anygate.R;

public class AddWifiActivity extends BaseActivity<AddWifiPresenter> implements AddWifiView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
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
     * showRetryDialog builds this on first use and reuses it afterwards.
     */
    Dialog retryDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_wifi;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_wifi_smart);

        // Paired with releaseMulticastLock in onDestroy.
        LanScanHelper.acquireMulticastLock(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @OnClick({R.id.back_img, R.id.btn_lan_scan, R.id.tv_time_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_lan_scan:
                // The same call also runs on each onResume.
                presenter.startConnect();
                break;
            case R.id.tv_time_out:
                showRetryDialog();
                break;
        }
    }

    @Override
    public void showConnecting() {
        // Step 1 gets status 101 and the others get 100. onDeviceMatched moves step 1 to 102 and
        // step 2 to 101, and a successful bind sets all three to 102.
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mBtnLanScan.setText(R.string.scan_starting_connect);
        // The button is disabled as well as hidden, so it cannot restart connecting until a
        // failure or a timeout shows it again.
        mBtnLanScan.setEnabled(false);
        mBtnLanScan.setVisibility(View.INVISIBLE);
        mTvTimeOut.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceMatched() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindResult(boolean isBindSuccess) {
        // On failure the steps reset to 100 and are hidden, and the button comes back with the
        // retry text.
        if (!isBindSuccess) {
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
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);
            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);

            // Waits 1000 ms with all three steps shown at 102 before openMainActivity runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1000);
        }
    }

    @Override
    public void onConnectTimeout() {
        // Does the same reset as a failed bind but with the retry-scan text, and then opens the
        // retry dialog right away.
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.VISIBLE);
        showRetryDialog();
    }

    /**
     * The dialog's return button leads here; AddWifiActivityCM overrides this to open a different
     * selection screen.
     */
    public void openWaySelect() {
        startActivityAndFinish(AddWaySelectActivityCM.class);
    }

    /**
     * Builds the dialog and both button listeners once and shows the same dialog on later calls.
     * Each button dismisses it before moving on.
     */
    void showRetryDialog() {
        if (retryDialog == null) {
            retryDialog = new Dialog(this, R.style.Dialog_FS);
            retryDialog.setCancelable(true);
            retryDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);
            ((TextView) view.findViewById(R.id.tv_ambarella_tip2)).setText(R.string.ambarella_setup05_fail_txt2_wifi);
            retryDialog.setContentView(view);
            // Goes back to the Wi-Fi configuration screen.
            view.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() { //重新设置wifi（按钮）
                @Override
                public void onClick(View v) {
                    retryDialog.dismiss();
                    startActivityAndFinish(ConfigWifiActivityCM.class);
                }
            });
            // Goes through openWaySelect, so a subclass can redirect it.
            view.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {//返回添加设备（按钮）
                @Override
                public void onClick(View v) {
                    retryDialog.dismiss();
                    openWaySelect();
                }
            });
        }
        retryDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // Pairs with startConnect in onResume, so leaving the screen halts the attempt and
            // coming back starts it again.
            presenter.stopConnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.startConnect();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the multicast lock taken in initData, then the presenter's connection.
        LanScanHelper.releaseMulticastLock();
        if (presenter != null) {
            presenter.releaseSmartConnection();
        }
        super.onDestroy();
    }
}
