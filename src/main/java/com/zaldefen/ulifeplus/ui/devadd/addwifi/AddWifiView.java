/*
 * Callbacks through which AddWifiPresenter drives the Wi-Fi pairing screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

interface AddWifiView {

    void onConnectTimeout();

    void showConnecting();

    void onDeviceMatched();

    void onBindResult(boolean isSuccess);
}
