/*
 * Screen callbacks that DevInfoPresenter uses to show device info, SD card sizes, versions,
 * upgrade state and the ntscPal value.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.entity.DevCap;

interface DevInfoView {
    void showDevCap(String deviceUid, DevCap devCap);

    void setWifiName(String wifiName);

    void setGatewayVersion(String gatewayVersion);

    void onUpdateState(int resultCode);

    /**
     * total and free are formatted size strings, and may be empty.
     */
    void setTfCardInfo(int tfCardStatus, String total, String free);

    /**
     * Receives systemVersion first, then gatewayVersion or softVersion depending on httpsSupport.
     */
    void setSoftVersions(String xtVersion, String yyVersion);

    void showError(int error);
    void onUpdateProgress(int currentProgress, int upgradeStatus);

    void setDevType(String devType);

    void setDevName(String devname);
    void setFrequency(int ntscPal);
    void setUpgradeEnabled(boolean upgradeEnabled);
}
