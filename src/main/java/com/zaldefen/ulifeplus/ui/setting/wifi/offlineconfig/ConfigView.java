/*
 * Callbacks ConfigPresenter uses to open the QR step and show the SSID.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

interface ConfigView {
    void openQrPage();

    void showSsid(String ssid);
}
