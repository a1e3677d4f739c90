/*
 * Presenter for both Wi-Fi screens. It takes the WifiManager's stored scan list, sorts it
 * strongest first, passes it through NetworkUtil.filterScanResults, and hands the result to the
 * view's onWifiScanResults. The platform and device result callbacks are empty.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.NetworkUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SetWifiPresenter extends BasePresenter<WifiScanListener> {

    public void showScanResults(WifiManager wifiManager) {
        List<ScanResult> results = wifiManager.getScanResults();
        // No scan yet gives null.
        if (results != null) Collections.sort(results, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                // Levels are negative dBm, so o2 minus o1 puts stronger first. For example, -45
                // sorts before -60, since -60 minus -45 is -15.
                return o2.level - o1.level;
            }
        });
        // A null list is passed on unsorted.
        view.onWifiScanResults(NetworkUtil.filterScanResults(results));
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
