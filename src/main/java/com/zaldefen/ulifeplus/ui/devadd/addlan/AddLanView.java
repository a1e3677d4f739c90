package com.zaldefen.ulifeplus.ui.devadd.addlan;

/**
 * UI states AddLanPresenter drives: scanning, bind error, retry after timeout, bind success.
 */
interface AddLanView {
    void showScanStarting();
    void showScanError();
    void showBindSuccess();
    void showScanRetry();
}
