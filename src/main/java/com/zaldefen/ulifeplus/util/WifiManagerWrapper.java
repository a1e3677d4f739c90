/*
 * Takes a WifiManager in its constructor but keeps no field and has no other members.
 */
package com.zaldefen.ulifeplus.util;

import android.net.wifi.WifiManager;

public class WifiManagerWrapper {
    public WifiManagerWrapper(WifiManager wifiManager) {
    }
}
