/*
 * Keeps a WifiInfo snapshot from WifiManager. The getters read only that snapshot: they return
 * "NULL" or 0 until getConnectionInfo has been called, and they show nothing newer until it is
 * called again.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiConnectionInfo {
    private WifiInfo wifiInfo = null;
    private WifiManager wifiManager = null;

    public WifiConnectionInfo(Context context) {
        // Uses the given context as is, not its application context.
        this.wifiManager = (WifiManager) context.getSystemService("wifi");
    }

    public String getBssid() {
        return this.wifiInfo == null ? "NULL" : this.wifiInfo.getBSSID();
    }

    public int getIpAddress() {
        return this.wifiInfo == null ? 0 : this.wifiInfo.getIpAddress();
    }

    public String getMacAddress() {
        return this.wifiInfo == null ? "NULL" : this.wifiInfo.getMacAddress();
    }

    public WifiInfo getConnectionInfo() {
        // Replaces the cached snapshot that the other getters read.
        this.wifiInfo = this.wifiManager.getConnectionInfo();
        return this.wifiInfo;
    }
}
