/*
 * Helpers for Wi-Fi names, scan lists and the band of the current link. The SSID helper strips the
 * quotes Android adds, the scan helper keeps one entry per network name and orders them by signal,
 * and the band check reads the current connection's frequency.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkUtil {

    /** The SSID without the quotes Android puts around it; "" for none. */
    public static String formatSsid(String ssid) {
        // "<unknown ssid>" is what Android reports when no SSID can be read, so it is treated the
        // same as null.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // The length check keeps a lone quote character from being cut; "\"Home\"" becomes "Home",
        // while Home is returned as it is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** One result per named network, the strongest, strongest first. */
    public static List<ScanResult> filterScanResults(List<ScanResult> results) {
        // The LinkedHashMap holds the best result for each SSID; when two have equal level, the
        // one seen first stays.
        Map<String, ScanResult> best = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult r : results) {
                // Hidden networks, whose SSID is empty, are dropped.
                if (TextUtils.isEmpty(r.SSID)) continue;
                ScanResult old = best.get(r.SSID);
                if (old == null || r.level > old.level) best.put(r.SSID, r);
            }
        }
        List<ScanResult> list = new ArrayList<>(best.values());
        // Levels are dBm and negative, so sorting by b minus a puts -40 ahead of -70.
        java.util.Collections.sort(list, (a, b) -> b.level - a.level);
        return list;
    }

    /** Whether the phone's Wi-Fi link is on the 5 GHz band. */
    public static boolean is5GWifi(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // getFrequency is in MHz, so only 4901 to 5899 counts; a 2437 MHz link gives false, and so
        // does having no manager or no connection info.
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }
}
