/*
 * Screen that finds a device on the local network and binds it to the account, driven by
 * AddLanPresenter. Each resume starts a LAN scan, first asking for coarse location on API 23 and
 * up. The presenter then calls back through the AddLanView methods to set the scan button's label
 * and enabled state and to show toasts. The scan stops in onStop, and onDestroy releases the
 * multicast lock and the scanner instance. After a successful bind the main screen opens one
 * second later.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.Manifest;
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
import com.zaldefen.ulifeplus.util.LanScanHelper;
import com.livezon.anygate.R;

public class AddLanActivity extends BaseActivity<AddLanPresenter> implements AddLanView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMsg;
    /**
     * Protected so subclasses can set the notice texts before this class's initData runs.
     */
    @BindView(R.id.tv_tag_msg)
    protected TextView mTvTagMsg;
    @BindView(R.id.tv_tag_msg_1)
    protected TextView mTvTagMsg1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_lan);
        // Takes the multicast lock as soon as the screen is set up; onDestroy releases it.
        LanScanHelper.acquireMulticastLock(this);
    }

    @Override
    public void showScanStarting() {
        mBtnLanScan.setText(R.string.scan_starting_connect);
        // Disabled so no other scan can be started until the presenter reports a retry or a bind
        // error.
        mBtnLanScan.setEnabled(false);
    }

    @Override
    public void showBindError() {
        mBtnLanScan.setText(R.string.retry);
        mBtnLanScan.setEnabled(true);
        showToast(getString(R.string.add_dev_lan_add_error_msg));
    }

    @Override
    public void showScanRetry() {
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        showToast(getString(R.string.add_dev_lan_add_error_msg));
    }

    @Override
    public void showBindSuccess() {
        showToast(getString(R.string.bind_dev_success));
        // Opens the main screen 1000 ms later, leaving the success toast visible in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 1000);
    }

    @OnClick(value = {R.id.back_img, R.id.btn_lan_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_lan_scan:
                // startLanScan does nothing while a scan is already running, so extra taps during
                // a scan do nothing.
                presenter.startLanScan();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the lock and the LanScan instance before the base teardown.
        LanScanHelper.releaseMulticastLock();
        if (presenter != null) {
            presenter.releaseLanScan();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 0 matches the location request made in onResume. The scan starts only if
        // the first permission was granted; otherwise nothing runs and the button keeps its label.
        if (requestCode == 0 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.startLanScan();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runtime permissions exist from API 23; below that the scan starts directly.
            if (Build.VERSION.SDK_INT >= 23) {

                if (checkSelfPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[] {
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                            }, 0);

                } else {
                    presenter.startLanScan();
                }

            } else {
                presenter.startLanScan();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // Because stopLanScan clears the scanning flag, the next onResume starts a fresh scan.
            presenter.stopLanScan();
        }
    }
}
