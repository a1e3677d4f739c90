package com.zaldefen.ulifeplus.ui.devadd.addap;

/**
 * Binding stages BindDevicePresenter reports: waiting for the device to come online, binding,
 * timeout, and the bind result.
 */
interface WifiConnectView {
    void showTimeout();

    void showWaitingForDevice();

    void showBinding();

    void showBindResult(boolean isSuccess);
}
