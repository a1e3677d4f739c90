/*
 * Holds a WifiManager in a lazily created shared instance, and offers a static method that deletes
 * each saved network whose SSID matches a given name. The static method works on any WifiManager
 * passed in, so it does not need the shared instance.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import debug.log.util.core.Logger;

public class WifiHelper {
    private static WifiHelper instance;
    private WifiInfo connectionInfo;
    public WifiManager wifiManager;

    public static WifiHelper getInstance(Context context) {
        // Only the first caller's context is used; any later context passed here is ignored.
        if (instance == null) {
            instance = new WifiHelper(context);
        }
        return instance;
    }

    private WifiHelper(Context context) {
        this.wifiManager = (WifiManager) context.getSystemService("wifi");
        // Read once when the instance is built and never refreshed.
        this.connectionInfo = this.wifiManager.getConnectionInfo();
    }

    public static void removeNetworksBySsid(WifiManager wifiManager, String ssid) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        // Returns without doing anything when the configured-network list is null.
        if (configuredNetworks == null) {
            return;
        }
        for (WifiConfiguration config : configuredNetworks) {
            String configSsid = config.SSID;
            // Saved SSIDs can be wrapped in double quotes, so they are stripped before the exact,
            // case-sensitive comparison; e.g. a saved "\"Home\"" matches the name Home.
            if (configSsid.startsWith("\"") && configSsid.endsWith("\"")) {
                configSsid = configSsid.substring(1, configSsid.length() - 1);
            }
            if (configSsid.equals(ssid)) {
                Object[] logArgs = new Object[2];
                logArgs[0] = "dev_user";
                logArgs[1] = "忘记了密码呀呀呀呀";
                Logger.logAll(logArgs);
                // Every matching entry is removed, and the configuration is saved after each
                // removal.
                wifiManager.removeNetwork(config.networkId);
                wifiManager.saveConfiguration();
            }
        }
    }
}
