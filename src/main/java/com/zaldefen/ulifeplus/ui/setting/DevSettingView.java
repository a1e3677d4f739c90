/*
 * Callbacks through which DevSettingPresenter pushes device state to the settings screen. Boolean
 * show methods receive on/off derived from device values, mostly 1 meaning on, and 3 for video
 * mode.
 */
package com.zaldefen.ulifeplus.ui.setting;

import app.core.sdk.device.entity.DevParamInfo;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

interface DevSettingView {

    /**
     * 设置设备开关的状态
     * @param check
     */
    void showDevSwitch(boolean check);

    /**
     * 设置指示灯开关
     * @param check
     */
    void showLedSwitch(boolean check);

    void showTimestampSwitch(boolean check);

    /**
     * 显示云服务状态
     * @param time
     */
    void showCloudServiceState(String time);

    /**
     * Called together with setOwnerSettingsVisible(false) when the user does not own the device.
     */
    void showNotOwner();

    /**
     * 移动侦测开关
     * @param check
     */
    void showPirDetect(boolean check);

    /**
     *设置日夜模式
     * @param dayNightMode
     * @param autoNightMode
     */
    void showNightMode(int dayNightMode, int autoNightMode);

    /**
     * 视频模式
     * @param check
     */
    void showVideoMode(boolean check);

    /**
     * Receives false when the cloud store reply fails or lists no packages.
     */
    void setHasCloudPackage(boolean hasPackage);

    /**
     * 麦克风开关
     * @param check
     */
    void showMicSwitch(boolean check);

    void setOwnerSettingsVisible(boolean enable);


    void showRecordDuration(int recordDuration);

    void showNewerVersion(boolean hasNewer);

    /**
     * Only called for user type 20.
     */
    void showRingRemind(boolean check);

    void showRecordSwitch(boolean b);

    void showDevInfo(String deviceModel, String firmwareVersion);


    void showDevParamInfo(DevParamInfo params);

    /**
     * devCap is null when the capability or parameter read fails or the device goes offline.
     */
    void showDevCap(Device dev, DevCap devCap);
}
