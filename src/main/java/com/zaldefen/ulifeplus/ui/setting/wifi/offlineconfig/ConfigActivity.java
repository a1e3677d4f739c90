/*
 * Collects a Wi-Fi name and password for offline device setup, then opens the QR step. onStart on
 * API 27 and above requires GPS and coarse location first; otherwise a dialog offers exit or
 * settings. onResume asks the presenter to read the current Wi-Fi, and the presenter calls back
 * showSsid, which blocks the next step on 5G networks. The next button passes the fields to the
 * presenter, which validates them, stores them in AddDeviceInfo, and calls openQrPage. A denied
 * permission reply with request code 4 shows a dialog that offers exit or the app's details page.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.NetworkUtil;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivity;
import com.livezon.anygate.R;

public class ConfigActivity extends BaseActivity<ConfigPresenter> implements ConfigView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_wifi_ssid)
    TextView mEtWifiSsid;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.tv_5g_notice)
    TextView mTv5gNotice;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnNextStep;

    public static void launch(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_offline_config;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_setting_offline_config_page_title);
        // The password field gets focus because the SSID is filled in from the current connection.
        mEtWifiPsw.requestFocus();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnCheckedChanged({R.id.cbox_showPwd})
    public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
        switch (compoundButton.getId()) {
            case R.id.cbox_showPwd:
                // Checked shows the password in plain text; unchecked masks it again.
                mEtWifiPsw.setTransformationMethod(bChecked ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());

                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                break;
        }
    }

    @OnClick({R.id.back_img, R.id.btn_add_dev_next_step})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_add_dev_next_step:
                // Only the SSID is trimmed; the password is sent as typed.
                String wifiSsid = mEtWifiSsid.getText().toString().trim();
                String wifiPsw = mEtWifiPsw.getText().toString();
                presenter.submitWifiConfig(wifiSsid, wifiPsw);
                break;
        }
    }

    @Override
    public void openQrPage() {
        // Opens the QR page with a fade; the details it needs were stored in AddDeviceInfo
        // beforehand by the presenter.
        startActivityWithFade(AddQrActivity.class);
    }

    @Override
    public void showSsid(String ssid) {
        mEtWifiSsid.setText(ssid);
        // Either a "5G" substring in the name or NetworkUtil's check counts. E.g. ssid "Home_5G"
        // gives true, so the notice shows and next is disabled.
        boolean is5GNetwork = ssid.contains("5G") || NetworkUtil.is5GWifi(this);
        // INVISIBLE keeps the notice's space, so the layout does not shift when it appears.
        mTv5gNotice.setVisibility(is5GNetwork ? View.VISIBLE : View.INVISIBLE);
        mBtnNextStep.setEnabled(!is5GNetwork);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 4 with a denied first result opens the dialog; an empty grantResults,
        // as when a request is cancelled, does nothing.
        if ((4 == requestCode) && (grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            DialogUtils.showDialog(this, R.string.help, R.string.wifi_msg, false, R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }, -1, null, R.string.set_up, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI with this app's name opens its own details page, where the
                    // user can grant the permission.
                    Uri uri = Uri.fromParts("package", ConfigActivity.this.getPackageName(), null);
                    intent.setData(uri);
                    ConfigActivity.this.startActivity(intent);
                }
            }, android.R.style.Theme_DeviceDefault_Light_Dialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection is re-read on every resume, so a network changed in system settings shows
        // up when the user returns.
        presenter.readCurrentWifi();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The GPS and location checks run only on API level 27 and above; earlier versions skip
        // them.
        if (Build.VERSION.SDK_INT >= 27) {
            // With GPS on, only the permission check runs; the dialog is shown only when GPS is
            // off.
            if (PermissionUtils.isGpsEnabled((Context) this)) {
                PermissionUtils.checkCoarseLocationPermission(this);

            } else {
                DialogUtils.showDialog(this, R.string.help, R.string.gps_msg, false, R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, -1, null, R.string.set_up, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The location settings screen is started for a result under request code
                        // 2.
                        startActivityForResult(intent, 2);
                    }
                }, android.R.style.Theme_DeviceDefault_Light_Dialog);
            }

        }
    }
}
