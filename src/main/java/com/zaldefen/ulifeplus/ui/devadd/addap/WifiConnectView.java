package com.zaldefen.ulifeplus.ui.devadd.addap;

/**
 * Callbacks a Wi-Fi connect step reports through, plus a progress toggle.
 */
interface WifiConnectView {
    void onConnected();

    void onDisconnected();

    void onError();

    void setProgressVisible(boolean progressVisible);
}
