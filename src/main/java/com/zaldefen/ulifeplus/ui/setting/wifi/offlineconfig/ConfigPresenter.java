package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.WifiConnectionInfo;
import com.zaldefen.ulifeplus.util.NetworkUtil;
import com.livezon.anygate.R;

/**
 * Reads the phone's current Wi-Fi and validates the user's entries. In both steps the results go
 * into the shared AddDeviceInfo and to the view. readCurrentWifi runs on each resume and on each
 * network change; it stores the SSID, BSSID, IP and MAC, then shows the SSID. submitWifiConfig
 * checks the entered values in order, stops at the first failure with a toast, and on success
 * records addType 5, the credentials and deviceId, then opens the QR page.
 */
public class ConfigPresenter extends BasePresenter<ConfigView> {

    @Override
    public void onNetworkChanged(int connectType) {
        super.onNetworkChanged(connectType);
        // Re-reading on every network change keeps the shown SSID and the stored addresses in line
        // with the live connection.
        readCurrentWifi();
    }

    @Override
    public void onDevResult(String deviceId, DevResult res) {

    }

    @Override
    public void onPlatResult(PlatResult res) {

    }

    public void submitWifiConfig(String wifiSsid, String wifiPsw) {

        // Checks run in a fixed order and stop at the first failure. E.g. an empty SSID gets only
        // the SSID toast, even if the password is also empty.
        if (TextUtils.isEmpty(wifiSsid)) {
            showToast(activity.getString(R.string.ssid_empty));
            return;
        }

        if (TextUtils.isEmpty(wifiPsw)) {
            showToast(activity.getString(R.string.psw_empty));
            return;
        }

        // Accepted lengths are 8 to 64 characters. "abc" (3) fails here, and "password" (8)
        // passes.
        if (wifiPsw.length() < 8) {
            showToast(activity.getString(R.string.psw_length_less_than_));
            return;
        }

        if (wifiPsw.length() > 64) {
            showToast(activity.getString(R.string.psw_length_more_than_));
            return;
        }

        AddDeviceInfo.getInfo().addType = 5;
        AddDeviceInfo.getInfo().ssid = wifiSsid;
        AddDeviceInfo.getInfo().wifiPsw = wifiPsw;
        AddDeviceInfo.getInfo().devUid = deviceId;

        WifiConnectionInfo wifiConnectionInfo = new WifiConnectionInfo(activity);
        // Without connection info, the addresses stored earlier by readCurrentWifi are kept.
        if (wifiConnectionInfo.getConnectionInfo() != null) {
            AddDeviceInfo.getInfo().bssid = wifiConnectionInfo.getBssid();
            AddDeviceInfo.getInfo().localIp = wifiConnectionInfo.getIpAddress();
            AddDeviceInfo.getInfo().phoneMac = wifiConnectionInfo.getMacAddress();
        }

        view.openQrPage();
    }

    public void readCurrentWifi() {
        WifiConnectionInfo wifiConnectionInfo = new WifiConnectionInfo(activity);
        if (wifiConnectionInfo.getConnectionInfo() != null) {
            // The SSID from the system is passed through NetworkUtil.formatSsid before it is
            // stored or shown.
            String ssid = NetworkUtil.formatSsid(wifiConnectionInfo.getConnectionInfo().getSSID());
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().bssid = wifiConnectionInfo.getBssid();
            AddDeviceInfo.getInfo().localIp = wifiConnectionInfo.getIpAddress();
            AddDeviceInfo.getInfo().phoneMac = wifiConnectionInfo.getMacAddress();

            // The view is updated only when connection info exists, so the screen keeps its
            // previous SSID otherwise.
            view.showSsid(ssid);
        }

        if (1 != AddDeviceInfo.getInfo().addType) {
        }

    }


}
