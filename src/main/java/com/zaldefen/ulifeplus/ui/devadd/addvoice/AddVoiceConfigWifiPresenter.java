/*
 * Validates the Wi-Fi details from AddVoiceConfigWifiActivity. When they pass, it writes them and
 * the frequency into the shared AddDeviceInfo object and opens AddVoiceScanActivity. On each
 * network change it reads the current Wi-Fi connection, stores its name, BSSID, local IP and MAC
 * in the same object, and shows the name through showSsid. A name the user edits and submits
 * overwrites the one readConnectedWifi stored.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.NetworkUtil;
import com.zaldefen.ulifeplus.util.WifiConnectionInfo;
import com.livezon.anygate.R;

public class AddVoiceConfigWifiPresenter extends BasePresenter<StringCallback> {

    public void submitWifi(String wifiSsid, String wifiPsw, int hz) {
        // Checks run in this order and stop at the first failure with a toast: empty name, empty
        // password, under 8, over 64 characters. A 7-character password gets the too-short
        // message, while 8 and 64 both pass.
        if (TextUtils.isEmpty(wifiSsid)) {
            showToast((CharSequence) activity.getString(R.string.ssid_empty));
            return;
        }

        if (TextUtils.isEmpty(wifiPsw)) {
            showToast((CharSequence) activity.getString(R.string.psw_empty));
            return;
        }
        if (wifiPsw.length() < 8) {
            showToast((CharSequence) activity.getString(R.string.psw_length_less_than_));
            return;
        }
        if (wifiPsw.length() > 64) {
            showToast((CharSequence) activity.getString(R.string.psw_length_more_than_));
            return;
        }

        AddDeviceInfo.getInfo().ssid = wifiSsid;
        AddDeviceInfo.getInfo().wifiPsw = wifiPsw;
        AddDeviceInfo.getInfo().voiceHZ = hz;
        // Only reached when every check passes; nothing is stored on a failed submit.
        startActivityWithFade(AddVoiceScanActivity.class);

    }

    @Override
    public void onNetworkChanged(int connectionState) {
        super.onNetworkChanged(connectionState);
        // The base handling runs first, then the name is refreshed from the current connection.
        readConnectedWifi();
    }

    @Override
    public void onPlatResult(PlatResult result) {
    }

    @Override
    public void onDevResult(String uid, DevResult result) {

    }

    public void readConnectedWifi() {

        WifiConnectionInfo wifiConnectionInfo = new WifiConnectionInfo(activity);
        String ssid = null;
        // With no connection info, ssid stays null, AddDeviceInfo keeps its earlier values, and
        // showSsid receives null.
        if (wifiConnectionInfo.getConnectionInfo() != null) {
            ssid = NetworkUtil.formatSsid(wifiConnectionInfo.getConnectionInfo().getSSID());
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().bssid = wifiConnectionInfo.getBssid();
            AddDeviceInfo.getInfo().localIp = wifiConnectionInfo.getIpAddress();
            AddDeviceInfo.getInfo().phoneMac = wifiConnectionInfo.getMacAddress();
        }

        view.showSsid(ssid);
    }
}
