/*
 * Presents the two ways to change a device's Wi-Fi. An offline option opens ConfigActivity and an
 * online option opens ConfigWifiActivity, and each receives the presenter's deviceId. On load, the
 * device is looked up in DeviceManager, and for some product and device types the offline option
 * is hidden. The presenter holds no logic of its own; it only supplies deviceId.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivity;
import com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig.ConfigWifiActivity;
import com.livezon.anygate.R;

public class WifiSettingActivity extends BaseActivity<WifiSettingPresenter> {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_wifi_setting_offline)
    RelativeLayout mBtnWifiSettingOffline;
    @BindView(R.id.btn_wifi_setting_online)
    RelativeLayout mBtnWifiSettingOnline;

    public static void launch(Activity activity, String deviceId) {
        // Opens this screen, passing the device id as
        // "EXTRA_DEVICE_ID".
        Intent intent = new Intent(activity, WifiSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.setting_wifi));

        // findDevice may return null, for example for an unknown id; in that case no option is
        // hidden.
        Device device = DeviceManager.getInstance().findDevice(presenter.deviceId);

        if (device != null) {
            // A match on any listed condition hides the offline entry, e.g. productType 2 hides it
            // whatever deviceType is. Only the online route remains then.
            if (device.productType == 2 ||
                    device.deviceType == 4 ||
                    device.deviceType == 3 ||
                    device.deviceType == 3) {
                // GONE also removes the row's space, so the online option moves up.
                mBtnWifiSettingOffline.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick({R.id.back_img, R.id.btn_wifi_setting_offline, R.id.btn_wifi_setting_online})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_wifi_setting_offline:
                // The shared AddDeviceInfo is released before the offline flow starts;
                // ConfigPresenter then writes addType, ssid, password and device id into
                // AddDeviceInfo.getInfo().
                AddDeviceInfo.release();
                ConfigActivity.launch(this, presenter.deviceId);
                break;
            case R.id.btn_wifi_setting_online:
                // The online flow uses a start method rather than launch, and receives the same
                // deviceId.
                ConfigWifiActivity.start(this, presenter.deviceId);
                break;
        }
    }
}
