/*
 * A screen that gets a device ID from a scanned QR code, lets the user confirm a name, then
 * continues setup. A scan tap starts CaptureActivityCM for a result, and onActivityResult passes
 * the code to presenter.checkQrCode. The ScanDevInfoView callbacks then drive the screen:
 * onDeviceReady fills in the ID and enables the next step. A next-step click calls saveDeviceInfo,
 * and onDeviceInfoReady picks the next screen by attach type or binds directly. After that,
 * onBindSuccess or onBindFailed finish the flow.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivity;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.capture.CaptureActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivity;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.livezon.anygate.R;

public class ScanDevInfoActivity extends BaseActivity<ScanDevInfoPresenter> implements
        ScanDevInfoView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.et_device_id)
    TextView mEtDeviceId;
    @BindView(R.id.ibtn_qr_scan)
    ImageButton mIbtnQrScan;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;
    @BindView(R.id.ll_dev_name)
    LinearLayout mLlDevName;
    @BindView(R.id.tv_scan_tag)
    TextView mTvScanTag;
    @BindView(R.id.iv_scan_dev_tag)
    ImageView mIvScanDevTag;

    /**
     * Stored by onDeviceReady and passed to saveDeviceInfo; the button stays disabled until then,
     * so the default 0 is never submitted.
     */
    private int devType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_dev_info;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PermissionUtils.checkCameraPermission(this);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.add_device);
        PermissionUtils.checkCoarseLocationPermission(this);
        // Stays disabled until onDeviceReady reports a device.
        mBtnAddDevNextStep.setEnabled(false);
        presenter.showScanTip();

    }

    @Override
    public void onBindSuccess() {
        // Waits 1000 ms before opening the main screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 1000);
    }

    @Override
    public void onDeviceReady(String devId, int devType, int devUiType) {
        mBtnAddDevNextStep.setEnabled(true);
        this.devType = devType;
        mEtDeviceId.setText(devId);
    }

    @Override
    public void onDeviceInfoReady(String devId, String name, int attchType) {
        // Type 1 opens AddWifiActivityCM, 2 opens AddQrActivity, 3 opens AddLanActivityCM and 4
        // binds right away; any other value does nothing.
        switch (attchType) {
            case 1:
                startActivityWithFade(AddWifiActivityCM.class);
                break;
            case 2:
                startActivityWithFade(AddQrActivity.class);
                break;
            case 3:
                startActivityWithFade(AddLanActivityCM.class);
                break;
            case 4:
                showLoadingDialog();
                // Binds using AddDeviceInfo's devType, not this activity's devType field; the
                // loading dialog stays up while onBindSuccess or onBindFailed is pending.
                presenter.connectionRegistry.bindSmartDevice(devId, false, name, AddDeviceInfo.getInfo().devType);
                break;
        }
    }

    @Override
    public void onBindFailed() {
        // Shows the button again, since showScanState may have hidden it, and relabels it so a tap
        // resends saveDeviceInfo.
        mBtnAddDevNextStep.setVisibility(View.VISIBLE);
        mBtnAddDevNextStep.setText(R.string.retry);
    }

    @Override
    public void showScanState(boolean share, String text, String name) {
        // In share mode the name row and the next button are hidden and a share-QR tag is shown;
        // otherwise only the tag text changes. The name is set in both cases.
        if (share) {
            mLlDevName.setVisibility(View.INVISIBLE);
            mBtnAddDevNextStep.setVisibility(View.INVISIBLE);
            mTvScanTag.setVisibility(View.VISIBLE);
            mTvScanTag.setText(R.string.scan_share_qr);
            mIvScanDevTag.setImageResource(R.drawable.ic_add_dev_scan_tag);
        } else {
            mTvScanTag.setText(text);
        }

        mEtDeviceName.setText(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: resultCode 1005 is read as a returned device name, and any
        // other result that carries data is read as a scanned code.
        if (resultCode == 1005) {
            String name = data.getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mEtDeviceName.setText(name);
        } else if (data != null) {
            String dataQrCode = data.getStringExtra("EXTRA_CODE");
            presenter.checkQrCode(dataQrCode);
        }
    }

    @OnClick({R.id.back_img, R.id.ibtn_qr_scan, R.id.et_device_name, R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ibtn_qr_scan:
                // The QR scanner is started with request code 0.
                startActivityForResult(new Intent(this, CaptureActivityCM.class), 0);
                break;
            case R.id.et_device_name:
                // Passes the current trimmed name, so the name screen starts from it.
                ModifyDevNameActivity.launchForResult(this, mEtDeviceName.getText().toString().trim());
                break;
            case R.id.btn_add_dev_next_step:
                String devId = mEtDeviceId.getText().toString().trim();
                String name = mEtDeviceName.getText().toString().trim();
                presenter.saveDeviceInfo(devId, name, devType);
                break;
        }
    }

    @Override
    public boolean supportsQrWifi() {
        return true;
    }
}
