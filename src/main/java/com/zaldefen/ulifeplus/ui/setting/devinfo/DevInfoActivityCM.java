/*
 * Variant that DevInfoActivity.start opens. For devices with productType 2 it hides the frequency
 * row, retitles the info section and shows the gateway version row. For those devices it also
 * sends version and upgrade-tag updates to that row instead of the base rows. The device is looked
 * up only after super.initData, so until then both overrides see a null device and keep the base
 * behaviour.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class DevInfoActivityCM extends DevInfoActivity {
    SettingItemView gateVersionView;
    Device device;
    @Override
    public void setGatewayVersion(String version) {
        super.setGatewayVersion(version);
        // The base version does nothing, so only productType 2 devices show a gateway version.
        if (device != null && device.productType == 2) {
            gateVersionView.setRightText(version);
        }
    }

    @Override
    public void setUpgradeEnabled(boolean enabled) {
        if (device != null && device.productType == 2) {
            gateVersionView.setVersionTagVisibility(enabled ? View.VISIBLE : View.GONE);
            if (enabled) {
                // Clicks reach DevInfoActivity.onClick, whose gateway-version case shares the
                // upgrade dialog with the software row.
                gateVersionView.setOnClickListener(this);
            }
        } else {
            super.setUpgradeEnabled(enabled);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Looked up after super.initData, so callbacks that arrive earlier take the non-gateway
        // paths.
        device = DeviceManager.getInstance().findDevice(presenter.deviceId);
        if (device != null && device.productType == 2) {
            mSivShan.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_dev_info)).setText(R.string.gate_way_info);
            gateVersionView = (SettingItemView) findViewById(R.id.siv_gate_ver);
            gateVersionView.setVisibility(View.VISIBLE);
        }
    }
}
