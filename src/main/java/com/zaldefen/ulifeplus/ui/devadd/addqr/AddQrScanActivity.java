/*
 * Waits for the configured device to be found on the local network and then has it bound. While
 * the screen is resumed it asks the presenter to scan, first requesting coarse location on Android
 * 6 and later, and it stops scanning in onStop. The presenter calls back through onScanStarting,
 * onScanTimeout, onDeviceBound or goToMain. A timeout, or a tap on the tv_lan_scan text, shows a
 * failure dialog whose buttons depend on addType, and subclasses can change where goToAddWaySelect
 * leads.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivity;
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.livezon.anygate.R;

public class AddQrScanActivity extends BaseActivity<AddQrScanPresenter> implements AddQrScanView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.tv_lan_scan)
    TextView mTvLanScan;

    /**
     * Copied from AddDeviceInfo once in initData; showFailDialog reads it to choose between the
     * two dialogs.
     */
    int addType;
    /**
     * Each dialog is built on first use and reused afterwards, so repeated timeouts show the same
     * instance.
     */
    Dialog wifiFailedDialog, addFailedDialog;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        addType = AddDeviceInfo.getInfo().addType;
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.connect_router);
        // The lock taken here is released in onDestroy; the presenter also takes and releases one
        // around each scan.
        LanScanHelper.acquireMulticastLock(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qr_scan;
    }


    @Override
    public void goToMain() {
        startActivityAndFinish(MainActivityCM.class);
    }

    /**
     * Target of the return button in the add-failed dialog; AddQrScanActivityCM sends it
     * elsewhere.
     */
    public void goToAddWaySelect() {
        startActivityAndFinish(AddWaySelectActivityCM.class);
    }


    void showFailDialog() {
        Dialog dialog;
        // addType 5 gets the Wi‑Fi failure dialog, whose buttons open ConfigActivity for the
        // device or go to MainActivityCM. Any other type gets the add failure dialog, which leads
        // to ConfigWifiActivityCM or goToAddWaySelect.
        if (5 == addType) {
            if (wifiFailedDialog == null) {
                wifiFailedDialog = new Dialog(this, R.style.Dialog_FS);
                wifiFailedDialog.setCancelable(true);
                wifiFailedDialog.setCanceledOnTouchOutside(true);
                View dialogView = View.inflate(this, R.layout.dialog_wifi_qr_setting_wifi_failed, null);
                wifiFailedDialog.setContentView(dialogView);
                dialogView.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiFailedDialog.dismiss();
                        // devUid is read at click time, so it reflects AddDeviceInfo when the
                        // button is pressed, not when the dialog was built.
                        String devId = AddDeviceInfo.getInfo().devUid;
                        ConfigActivity.launch(AddQrScanActivity.this, devId);
                    }
                });
                dialogView.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiFailedDialog.dismiss();
                        startActivityAndFinish(MainActivityCM.class);
                    }
                });
            }
            dialog = wifiFailedDialog;
        } else {
            if (addFailedDialog == null) {
                addFailedDialog = new Dialog(this, R.style.Dialog_FS);
                addFailedDialog.setCancelable(true);
                addFailedDialog.setCanceledOnTouchOutside(true);
                View dialogView = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);
                ((TextView)dialogView.findViewById(R.id.tv_ambarella_tip2)).setText(R.string.ambarella_setup05_fail_txt2_wifi);
                addFailedDialog.setContentView(dialogView);
                dialogView.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFailedDialog.dismiss();
                        startActivityAndFinish(ConfigWifiActivityCM.class);
                    }
                });
                dialogView.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFailedDialog.dismiss();
                        // This button goes through the overridable method, so a subclass's choice
                        // of screen applies here.
                        goToAddWaySelect();
                    }
                });
            }
            dialog = addFailedDialog;
        }

        dialog.show();
    }

    @OnClick({R.id.back_img, R.id.btn_lan_scan, R.id.tv_lan_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            // The text link skips the scan and opens the failure dialog at once.
            case R.id.tv_lan_scan:
                showFailDialog();
                break;
            case R.id.btn_lan_scan:
                // The presenter ignores this while a scan is already running.
                presenter.startLanScan();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // presenter can be null here, hence the check. Its releaseLanScan also removes pending
        // callbacks before teardown.
        LanScanHelper.releaseMulticastLock();
        if (presenter != null)
            presenter.releaseLanScan();
        super.onDestroy();
    }

    @Override
    public void onScanStarting() {
        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
    }

    @Override
    public void onDeviceBound() {
        // The move to the main screen happens 1000 ms after the bind succeeds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 1000);
    }

    @Override
    public void onScanTimeout() {
        // The button is re-enabled with retry text so another scan can be started, and the failure
        // dialog opens as well.
        showToast(getString(R.string.scan_dev_time_out));
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        showFailDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 matches the one used in onResume. A denial leaves the scan unstarted
        // until the next onResume asks again.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            presenter.startLanScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // On Android 6 and later the scan waits for coarse location. If that permission is
            // missing it is requested, and the scan starts from onRequestPermissionsResult
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasCoarseLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (hasCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                    return;
                }
            }
            presenter.startLanScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // This pairs with the start in onResume, so leaving the screen ends the scan and
            // releases the presenter's multicast lock.
            presenter.stopLanScan();
        }
    }
}
