/*
 * Loads a device's information screen and drives its firmware upgrade, SD card format and ntscPal
 * setting. loadDevice() looks up the Device and requests getDevInfo, and the reply in onDevResult
 * fills the view and calls checkNewerFirmware. That method takes one of two paths based on the
 * device's httpsSupport capability. The https path keeps the checkNewerVer reply in
 * checkNewerVerResult, and the other path keeps the queryNewerVersion reply in newerVersionInfo.
 * upgradeFirmware and cancelUpgrade later read whichever result matches the same capability, so
 * device must already be loaded. User actions restart the loading indicator, and most device
 * replies hide it again.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import app.platform.entity.VersionInfo;
import app.core.sdk.device.entity.DevInfo;
import app.core.sdk.device.entity.SdInfo;

import android.text.TextUtils;

import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.livezon.anygate.R;

public class DevInfoPresenter extends BasePresenter<DevInfoView> {
    /**
     * Set only from a successful queryNewerVersion reply for this deviceId, and read by
     * upgradeFirmware and cancelUpgrade on non-https devices.
     */
    public VersionInfo newerVersionInfo;
    /**
     * Loaded by loadDevice(). Its httpsSupport capability is dereferenced by several methods to
     * choose the upgrade path.
     */
    protected Device device;
    /**
     * pendingNtscPal holds the requested value until the device confirms it. ntscPal is the
     * device's value, read with its info and changed only on a confirmed set.
     */
    protected int pendingNtscPal;
    protected int ntscPal;

    /**
     * Last successful getDevInfo reply, or null before one arrives. The checkNewerVer handling
     * compares against its gatewayVersion.
     */
    DevInfo devInfo;
    /**
     * Kept from a successful checkNewerVer reply, and supplies url, version, MD5 and fileSize to
     * the https upgrade.
     */
    CheckNewerVerResult checkNewerVerResult;


    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        // Stays false on any path that finds no newer version, so such a reply disables the
        // upgrade control when it reaches setUpgradeEnabled.
        boolean updateVisible = false;
        if (cmd == PlatResult.PlatCmd.queryNewerVersion) {
            if (result.getResponseCode() != 0) {
                return;
            }
            VersionInfo queryVersionInfo = ((QueryNewerVersionResult) result).getQueryVersionInfo();
            // A reply whose deviceId differs from this presenter's leaves newerVersionInfo and the
            // upgrade control unchanged.
            if (!TextUtils.equals(deviceId, queryVersionInfo.deviceId)) return;
            newerVersionInfo = queryVersionInfo;
            updateVisible = newerVersionInfo.hasNewVersion;
            view.setUpgradeEnabled(updateVisible);
        } else if (cmd == PlatResult.PlatCmd.checkNewerVer) {
            if (result.getResponseCode() == 0) {
                checkNewerVerResult = (CheckNewerVerResult)result;
                // Upgrade is offered when the platform version is non-empty and differs from the
                // device's gatewayVersion by exact string compare. For example, device 1.2.3
                // against platform 1.2.4 enables it. An empty version, or a reply that arrives
                // before devInfo, leaves it disabled.
                if (devInfo!=null&&!TextUtils.isEmpty(checkNewerVerResult.version)&&!devInfo.gatewayVersion.equals(checkNewerVerResult.version)){
                    updateVisible = true;
                }
                view.setUpgradeEnabled(updateVisible);
            }
        }
    }

    /**
     * Https-capable devices are checked by devType and ignore both arguments, and nothing is sent
     * while devInfo is still null. Other devices send the parts of the dotted deviceVersion
     * together with voiceVersion.
     */
    private void checkNewerFirmware(String deviceVersion, String voiceVersion) {
        if(device.getDevCap().httpsSupport ==1){
            if (devInfo != null) {
                // TextUtils.isEmpty is true for null as well as for an empty string, so
                // checkNewerVersion never receives a null devType.
                if (TextUtils.isEmpty(devInfo.devType)) devInfo.devType = "";
                connectionRegistry.checkNewerVersion(devInfo.devType);
            }
        }else {
            // A null version sends nothing and shows no message.
            if (deviceVersion != null) {

                String[] mcuSoftVersion = deviceVersion.split("\\.");
                if (mcuSoftVersion != null && mcuSoftVersion.length >= 4) {
                    // the third and fourth version parts are passed in swapped order
                    connectionRegistry.queryNewerVersion(deviceId, mcuSoftVersion[0], mcuSoftVersion[1], mcuSoftVersion[3], mcuSoftVersion[2], voiceVersion);
                } else {
                    showToast(activity.getString(R.string.soft_version_error));
                }
            }
        }
    }

    @Override
    public void onDevResult(String deviceUid, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int error = result.getResponseCode();
        switch (cmd) {
            case getDevInfo:
                // Loading is hidden before the error check so a failed request also clears it.
                this.hideLoading();
                if (error == 0) {
                    devInfo = ((GetDevInfoResult) result).getDevInfo();
                    // The second version shown is gatewayVersion for https-capable devices and
                    // softVersion otherwise.
                    if(device.getDevCap().httpsSupport ==1){
                        view.setSoftVersions(devInfo.systemVersion, devInfo.gatewayVersion);
                    }else {
                        view.setSoftVersions(devInfo.systemVersion, devInfo.softVersion);
                    }
                    // The version used for the update check is chosen separately, by the
                    // productType of the device found in DeviceManager. Type 2 uses
                    // gatewayVersion, and any other type or a missing device uses softVersion.
                    // systemVersion is passed as the voice version.
                    Device mDevice = DeviceManager.getInstance().findDevice(deviceId);
                    String deviceVersion;
                    if (mDevice != null && mDevice.productType == 2) {
                        deviceVersion = devInfo.gatewayVersion;
                    } else {
                        deviceVersion = devInfo.softVersion;
                    }
                    checkNewerFirmware(deviceVersion, devInfo.systemVersion);
                    view.setDevType(devInfo.devType);
                    ntscPal = devInfo.ntscPal;
                    view.setFrequency(devInfo.ntscPal);
                    // A total above Integer.MAX_VALUE is shown as status 0 with empty size strings
                    // instead of formatted sizes.
                    if (devInfo.sdTotalSize > Integer.MAX_VALUE) {
                        view.setTfCardInfo(0, "", "");
                    } else {
                        view.setTfCardInfo(devInfo.sdCardStatus, AppUtils.formatStorageSize(devInfo.sdTotalSize), AppUtils.formatStorageSize(devInfo.sdFreeSize));
                    }
                    view.setWifiName(devInfo.wifiName);
                    view.setGatewayVersion(devInfo.gatewayVersion);
                } else {
                    this.showToast(ErrorMessages.getMessage(error));
                }
                break;
            case formatDevSdCard:
                this.hideLoading();
                if (error == 0) {
                    FormatDevSdResult formatDevSdResult = (FormatDevSdResult) result;
                    SdInfo sdInfo = formatDevSdResult.getDevSdInfo();
                    // After a successful format, the status shows as 0 with the new total and free
                    // sizes taken from the reply.
                    view.setTfCardInfo(0, AppUtils.formatStorageSize(sdInfo.totalSize), AppUtils.formatStorageSize(sdInfo.freeSize));
                }else if(error == 1){
                    // retry formatting after a short delay
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The resend does not restart loading. Its reply comes back through
                            // this same case, so a further error 1 schedules another attempt after
                            // 2000 ms.
                            deviceConnection.formatSdCard(0);
                        }
                    }, 2000);
                } else {
                    this.showToast(ErrorMessages.getMessage(error));
                }
                break;
            case setDevNtscPal:
                this.hideLoading();
                if (error == 0) {
                    // The requested value becomes current only here. On error, ntscPal keeps its
                    // old value and the view is left unchanged.
                    ntscPal = pendingNtscPal;
                    view.setFrequency(ntscPal);
                } else {
                    this.showToast(ErrorMessages.getMessage(error));
                }
                break;
            case setUpdate:
                this.hideLoading();
                if (error == 0) {
                    SetUpdateResult updateResult = (SetUpdateResult) result;
                    view.onUpdateState(updateResult.getResultCode());
                } else {
                    view.showError(error);
                }
                break;
            case cancelUpdate:
                this.hideLoading();
                if (error != 0) {
                    this.showToast(ErrorMessages.getMessage(error));
                }
                break;
            case getUpgradeInfo:
                this.hideLoading();
                // Any getUpgradeInfo reply, success or failure, is followed by a getUpgradeStatus
                // request.
                deviceConnection.getUpgradeStatus(0);
                break;
            case getUpgradeStatus:
                // This case does not touch the loading indicator. Each successful reply only
                // forwards progress and status to the view.
                if (error == 0) {
                    GetUpgradeStatusResult statusResult = (GetUpgradeStatusResult) result;

                    view.onUpdateProgress(statusResult.upgradeProgress, statusResult.upgradeStatus);
                } else {
                    view.showError(error);
                }
                break;
        }
    }

    /**
     * show only controls whether the loading indicator restarts. The https path reads
     * checkNewerVerResult from an earlier successful checkNewerVer reply, and the other path sends
     * nothing until newerVersionInfo is set.
     */
    public void upgradeFirmware(boolean show){
        if (show)
            restartLoading();
        if(device.getDevCap().httpsSupport ==1){
            deviceConnection.startHttpsUpgrade(0,0,checkNewerVerResult.url,
                    checkNewerVerResult.version,checkNewerVerResult.MD5,checkNewerVerResult.fileSize);
        }else {
            if (newerVersionInfo != null) {
                deviceConnection.startUpgrade(0,newerVersionInfo.upgradeUrl,newerVersionInfo.upgradeVersion);
            }
        }
    }

    /**
     * The request is stored in pendingNtscPal, and ntscPal and the view change only when
     * setDevNtscPal succeeds.
     */
    public void setNtscPal(int ntscPal) {
        restartLoading();
        pendingNtscPal = ntscPal;
        this.deviceConnection.setNtscPal(0,ntscPal);
    }

    /**
     * Cancels the upgrade. Only non-https devices are told here, and newerVersionInfo must already
     * be set.
     */
    public void cancelUpgrade(){
        if(device.getDevCap().httpsSupport != 1){
            restartLoading();
            deviceConnection.cancelUpdate(0,newerVersionInfo.upgradeUrl,newerVersionInfo.upgradeVersion);
        }
    }

    /**
     * Looks the device up by id again instead of using the device field, and does nothing if no
     * device is found.
     */
    public void clearCachedDevCap() {
        Device device = DeviceManager.getInstance().findDevice(deviceId);
        if (device != null) {
            device.clearDevCap();
        }
    }
    /**
     * Re-reads the name from DeviceManager, so a name changed on the stored Device shows without
     * requesting device info again.
     */
    public void showDeviceName() {
        Device device = DeviceManager.getInstance().findDevice(deviceId);
        view.setDevName(device.deviceName);
    }
    /**
     * A missing device finishes the activity. In both cases loading restarts and getDevInfo is
     * requested, and that reply drives the rest of the screen.
     */
    public void loadDevice() {
        device = DeviceManager.getInstance().findDevice(deviceId);
        if (device != null) {
            view.setDevName(device.deviceName);
            view.showDevCap(device.deviceUid, device.getDevCap());
        } else {
            activity.finish();
        }
        restartLoading();
        deviceConnection.getDevInfo(0);
    }
    /**
     * The reply arrives as formatDevSdCard in onDevResult, which resends the format on error 1.
     */
    public void formatSdCard() {
        restartLoading();
        deviceConnection.formatSdCard(0);
    }
}
