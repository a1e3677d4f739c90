package com.zaldefen.ulifeplus.ui.devadd.addvoice;

/**
 * Callback that hands back the current SSID.
 */
interface StringCallback {

    void showSsid(String ssid);

}
