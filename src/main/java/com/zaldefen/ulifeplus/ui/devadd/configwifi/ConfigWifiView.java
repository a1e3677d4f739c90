/*
 * Callbacks the Wi-Fi presenter uses to move on and to show the current SSID.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

interface ConfigWifiView {
    void gotoNextPage(int attachType);

    void showSsid(String ssid);
}
