/*
 * Contract the newer presenter drives, with one call per add method, each toggling that option's
 * visibility.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

interface AddWayOptionsView {
    void setQrScanVisible(boolean visible);

    void setWifiSmartVisible(boolean visible);

    void setLanVisible(boolean visible);

    void setVoiceVisible(boolean visible);

    void setApVisible(boolean visible);
}
