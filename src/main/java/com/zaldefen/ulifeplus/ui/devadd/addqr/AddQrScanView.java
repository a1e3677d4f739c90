package com.zaldefen.ulifeplus.ui.devadd.addqr;

/**
 * Callbacks from AddQrScanPresenter. goToMain is used for addType 5, onWifiReady after a
 * successful bind.
 */
interface AddQrScanView {


    void onScanStarting();

    void onWifiReady();

    void onScanTimeout();

    void goToMain();
}
