/*
 * Callbacks AddLanPresenter uses to update the LAN add screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

interface AddLanView {
    void showScanStarting();
    void showBindError();
    void showBindSuccess();
    void showScanRetry();
}
