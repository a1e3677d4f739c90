/*
 * Callback through which the presenter hands the filtered, sorted Wi-Fi list to the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import app.core.sdk.device.entity.WifiDevice;

import java.util.List;

interface ConfigWifiView {

  void showWifiList(List<WifiDevice> wifiDeviceList);
}
