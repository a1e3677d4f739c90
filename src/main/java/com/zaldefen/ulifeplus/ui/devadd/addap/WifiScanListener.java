/*
 * Callback that receives the list of Wi-Fi scan results.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.net.wifi.ScanResult;

import java.util.List;

interface WifiScanListener {//回调接口
    void onWifiScanResults(List<ScanResult> results);
}
