/*
 * Base of the platform reply types. It fixes the command and response code at construction and
 * exposes them only through getters, while subclasses add public payload fields. Each subclass
 * shown takes the same two constructor arguments and forwards them unchanged. The PlatCmd enum is
 * also what the request classes pass to BaseRequest, so one enum names both the request and its
 * reply.
 */
package com.obravia.platform.api.result;

/** A reply of the platform server (or of a LAN command): which command and its response code (0 = success). */
public class PlatResult {

    /**
     * Constants are in case-insensitive alphabetical order, and NotifyDeviceStatus is the one
     * capitalized name. toString prints each name exactly as written, so renaming a constant
     * changes logged output, and inserting one shifts the ordinal of every constant after it.
     */
    public enum PlatCmd {
        addSubDevice, appGetBSAddress, appGetSubDeviceList, appHeart, bindSmartDevice, calibrationTime,
        cancelOrder, cancelUpdate, checkAppVersion, checkDevcieBindStatus, checkDeviceRegister, checkNewerVer,
        connect, createOrder, createWeixinOrder, ctrlCurAlarmRing, deleteFile, devTakePhoto, forceUnbindDevice,
        formatDevSdCard, freeOrderCreate, getAliOrderInfo, getAllCloudAlarmVideoList, getAllDevicesSetMenuInfo,
        getCloudAlarmVideoListByTime, getCloudCurrentService, getCloudOssInfo, getCloudSetMenuInfo,
        getCloudstoreService, getCloudStreamUrlList, getDevAttr, getDeviceList, getDeviceWifiInfo, getDevInfo,
        getDevParamInfo, getDevPushStatus, getDevSensorList, getFileListForDay, getFileListForMonth, getMsg,
        getPackageList, getPaypalToken, getPinPortStatus, getSceneIfExeList, getSceneTaskList, getShareUserList,
        getSubDevListRecord, getTemp, getTimeInfo, getUpgradeInfo, getUpgradeStatus, getUserForceDev,
        getVerifyCode, getVideoBrightness, login, modifyDeviceAttr, modifyPasswordByVerify, modifyPWDNotify,
        modifySubDeviceName, modifyUserPassword, netConnect, NotifyDeviceStatus, paymentFree, paypalServerPay, ptz,
        queryNewerVersion, queryOrder, querySubDevReport, regist, registPush, release, releaseAmChannel,
        releasePmChannel, resetFactory, sendSpeakData, setAudioSwitch, setDefaultAlarmRing, setDeviceAp,
        setDeviceWifi, setDevNtscPal, setDevPushStatus, setElectricitySwitch, setMotionSwitch, setTempSwitch,
        setUpdate, setVideoBrightness, setVideoQuality, setWifiNew, shareSmartDevice, startAudio, startDownload,
        startSpeak, startVideo, stopAudio, stopDownload, stopSpeak, stopVideo, sysReqLed, sysReqRecord,
        sysReqShutdown, transferCloudService, transmit, unbindSharedSmartDevice, unbindSmartDevice, unRegistPush,
        verifyAliOrder
    }

    /**
     * Both are assigned only in the constructor within this class; outside the package they are
     * visible only through the getters.
     */
    protected PlatCmd platCmd;
    protected int responseCode;

    public PlatResult(PlatCmd platCmd, int responseCode) {
        this.platCmd = platCmd;
        this.responseCode = responseCode;
    }

    public PlatCmd getPlatCmd() {
        return platCmd;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        // getSimpleName reports the runtime subclass, so a LoginResult built with login and 0
        // prints LoginResult{platCmd=login, responseCode=0}; subclass payload fields are not
        // printed.
        return getClass().getSimpleName() + "{platCmd=" + platCmd + ", responseCode=" + responseCode + "}";
    }
}
