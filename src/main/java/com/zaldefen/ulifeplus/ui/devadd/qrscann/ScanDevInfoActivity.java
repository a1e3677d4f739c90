/*
 * Screen where the user scans a device code and sets a name before moving on; it forwards input to
 * ScanDevInfoPresenter and shows what the presenter sends back. The scanner result comes back
 * through onActivityResult to checkDevCode, which later calls onScanResult. The next button stays
 * disabled until that call carries a non-empty code, and pressing it hands the trimmed name to
 * onDevNameEntered.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.capture.ZXingCaptureActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivity;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.livezon.anygate.R;

public class ScanDevInfoActivity extends BaseActivity<ScanDevInfoPresenter> implements ScanDevCallback{

	@BindView(R.id.back_img)
	ImageView mBackImg;
	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.et_device_id)
	TextView mEtDeviceId;
	@BindView(R.id.ibtn_qr_scan)
	ImageButton mIbtnQrScan;
	@BindView(R.id.et_device_name)
	EditText mEtDeviceName;
	@BindView(R.id.btn_add_dev_next_step)
	Button mBtnAddDevNextStep;
	@BindView(R.id.right_img)
	ImageView mRightImg;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scan_dev_info2;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		//清理旧信息
		AddDeviceInfo.release();
		PermissionUtils.checkCameraPermission(this);
		mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
		mRightImg.setVisibility(View.GONE);
		mTextTitle.setText(R.string.add_device);
		PermissionUtils.checkCoarseLocationPermission(this);
		mBtnAddDevNextStep.setEnabled(false);
		presenter.clearAddInfoAndSuggestName();
	}

	@Override
	protected void handleIntent(Intent intent) {

	}

	@OnClick({R.id.ibtn_qr_scan, R.id.et_device_name, R.id.btn_add_dev_next_step})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibtn_qr_scan:
				Intent intentScan = new Intent(this, ZXingCaptureActivity.class);
				startActivityForResult(intentScan, 0);
				break;
			case R.id.et_device_name:
				// Opens the name picker with the current name; its answer returns with result code
				// 1005.
				ModifyDevNameActivity.launchForResult(this,mEtDeviceName.getText().toString().trim());
				break;
			case R.id.btn_add_dev_next_step:
				String name = mEtDeviceName.getText().toString().trim();
				presenter.onDevNameEntered(name);
				break;
		}
	}

	@Override
	public void showDeviceName(String name) {
		mEtDeviceName.setText(name);
	}

	@Override
	public void onScanResult(String code) {
		// An empty or null code, as sent after a failed check, disables the next step.
		mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(code));
		mEtDeviceId.setText(code);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1005 carries a picked name; any other result with data is taken as scanner
		// output, whatever the request code.
		if (resultCode == 1005) {
			String devName = data.getStringExtra("EXTRA_SELECTED_DEV_NAME");
			showDeviceName(devName);
		} else if (data != null) {
			String dev = data.getStringExtra("EXTRA_CODE");
			presenter.checkDevCode(dev);
		}

	}
}
