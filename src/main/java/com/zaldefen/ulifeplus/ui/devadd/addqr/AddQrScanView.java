package com.zaldefen.ulifeplus.ui.devadd.addqr;

/**
 * Callbacks from AddQrScanPresenter. goToMain is used for addType 5, onDeviceBound after a
 * successful bind.
 */
interface AddQrScanView {


    void onScanStarting();

    void onDeviceBound();

    void onScanTimeout();

    void goToMain();
}
