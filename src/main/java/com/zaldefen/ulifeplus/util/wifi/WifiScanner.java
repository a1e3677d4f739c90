package com.zaldefen.ulifeplus.util.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Starts a Wi-Fi scan when created and on demand.
 */
public final class WifiScanner {

	private WifiManager wifiManager;


	public WifiScanner(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		scan();
	}


	public void scan() {
		wifiManager.startScan();
	}
	
}
