/*
 * Looks up the phone's current SSID and a network's cipher from scan results, and joins a network
 * by writing a fresh WifiConfiguration for it. connect turns Wi-Fi on if it is off, clears any
 * saved entries for the SSID, adds the new entry and enables it.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins the phone to a Wi-Fi network (the camera's hotspot during AP set-up).
 */
public class WifiConnector {
    /**
     * These codes are shared by getScanCipherType and connect, so a cipher from a scan can be
     * passed straight to connect.
     */
    public static final int CIPHER_NONE = 0;
    public static final int CIPHER_WEP = 1;
    public static final int CIPHER_WPA = 2;

    private final WifiManager wifiManager;

    public WifiConnector(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** The SSID the phone is on, without quotes; "" for none. */
    public static String getCurrentSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns "" when there is no manager or no connection info; otherwise the SSID goes
        // through formatSsid.
        return wm == null || wm.getConnectionInfo() == null ? "" : NetworkUtil.formatSsid(wm.getConnectionInfo().getSSID());
    }

    /** The cipher (CIPHER_*) the scan reports for the network. */
    public static int getScanCipherType(Context context, String ssid) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.getScanResults() != null) {
            for (ScanResult r : wm.getScanResults()) {
                // Only the first scan entry with this exact SSID is looked at.
                if (r.SSID.equals(ssid)) {
                    String caps = r.capabilities == null ? "" : r.capabilities;
                    // WPA is checked before WEP, so capabilities such as [WPA2-PSK-CCMP] give
                    // CIPHER_WPA. Entries showing neither give CIPHER_NONE.
                    return caps.contains("WPA") ? CIPHER_WPA : caps.contains("WEP") ? CIPHER_WEP : CIPHER_NONE;
                }
            }
        }
        // When the network is not in the scan, WPA is assumed.
        return CIPHER_WPA;
    }

    /** Adds the network and switches to it; false when the system refuses. */
    public boolean connect(String ssid, String password, int cipherType) {
        if (!wifiManager.isWifiEnabled()) {
            // setWifiEnabled only makes the request, and the calls below run without waiting for
            // the radio to come up.
            wifiManager.setWifiEnabled(true);
        }
        WifiHelper.removeNetworksBySsid(wifiManager, ssid);
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects ASCII SSIDs and keys wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (cipherType == CIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
        } else if (cipherType == CIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            // WEP and open networks both use key management NONE. WEP differs only by the key
            // placed in slot 0.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int id = wifiManager.addNetwork(config);
        // addNetwork returns -1 when it refuses the entry. The true argument of enableNetwork asks
        // the system to connect to this network and disable the others.
        return id != -1 && wifiManager.enableNetwork(id, true);
    }
}
