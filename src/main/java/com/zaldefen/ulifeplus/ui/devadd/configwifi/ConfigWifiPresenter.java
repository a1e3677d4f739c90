/*
 * Checks the entered Wi-Fi details, writes them into AddDeviceInfo.getInfo() and sends the view on
 * using the stored addType. refreshNetType reads the current SSID and pushes it to the view; it
 * runs on resume and on network changes.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.WifiConnector;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

public class ConfigWifiPresenter extends BasePresenter<ConfigWifiView> {
    public void submitWifi(final String ssid, final String wifiPsw) {
        // An empty SSID shows a toast and stops here.
        if (TextUtils.isEmpty(ssid)) {
            showToast(activity.getString(R.string.ssid_empty));
            return;
        }
        // A password of 65 characters is rejected here; the 8-character minimum exists only in the
        // CM activity.
        if (wifiPsw.length() > 64){
            showToast(activity.getString(R.string.psw_length_more_than_));
            return;
        }
        // Stored before gotoNextPage, so the details are already saved when the next screen opens.
        AddDeviceInfo.getInfo().ssid = ssid;
        AddDeviceInfo.getInfo().wifiPsw = wifiPsw;
        int addType = AddDeviceInfo.getInfo().addType;
        view.gotoNextPage(addType);
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String cmd, DevResult result) {

    }

    @Override
    public void onNetworkChanged(int netType) {
        super.onNetworkChanged(netType);
        refreshNetType(netType);
    }

    public void refreshNetType(int netType) {
        // netType is only logged; the SSID is always read again from the connection.
        Logger.log("onReceive", "NET_ACTION::APP::netType=" + netType);
        // Skips the update once the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            String ssid = WifiConnector.getCurrentSsid(activity);
            view.showSsid(ssid);
        }
    }
}
