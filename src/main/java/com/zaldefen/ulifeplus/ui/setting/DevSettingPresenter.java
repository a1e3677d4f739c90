/*
 * Drives a device settings screen, turning user toggles into device commands and device and
 * platform replies into view updates. loadDevice must run first: it caches the device, the owner
 * flag and usertype, then for an owner sends capability, parameter, record duration and night mode
 * requests, plus cloud requests where they apply. Replies come back through onDevResult and
 * onPlatResult. Most toggle setters clear a pending flag, show loading, remember the requested
 * value and send a command. The matching result case then shows that value or its opposite and
 * sets the flag back to true. deleteDevice unbinds the device, and a successful reply removes it
 * locally and opens the main activity.
 */
package com.zaldefen.ulifeplus.ui.setting;

import app.platform.entity.VersionInfo;

import app.core.sdk.device.entity.DevInfo;
import app.core.sdk.device.entity.DevParamInfo;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevRecordDurationResult;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.api.result.CloudCurrentServiceResult;
import com.zaldefen.ulifeplus.cloud.api.result.CloudStoreResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

import java.util.List;

public class DevSettingPresenter extends BasePresenter<DevSettingView> {


    // 为 true 时才允许发起对应的设置请求,收到结果后恢复为 true
    boolean switchPending = true;
    boolean pirPending = true;
    boolean micPending = true;
    boolean recordPending = true;
    /**
     * setDoorbellLedRemind never clears ledPending, but its reply shares the setDevLedSwitch case,
     * which sets ledPending back to true.
     */
    boolean ledPending = true;
    boolean videoPending = true;

    /**
     * Refreshed from DeviceManager by each loadDevice call and null before that. It is passed as
     * is to showDevCap.
     */
    Device dev;
    /**
     * Set from R.integer.user_type only in loadDevice's owner branch, so it stays 0 until then.
     * The value 20 makes the LED toggle show timestampSwitch and send the doorbell LED command,
     * shows ring remind, and skips cloud requests.
     */
    int usertype;
    // 是否是设备的拥有者
    boolean isOwner;

    /**
     * Both night fields hold the last successful getDevNightSwitch reply and stay 0 until one
     * arrives.
     */
    public int dayNightMode = 0;

    public int autoNightMode = 0;


    /**
     * The last requested value of each toggle. Its result case shows it on success and its
     * negation on failure, which reverts the control.
     */
    boolean boolDevSwitch ;
    boolean boolPir;
    boolean boolRec;
    boolean boolLed;
    boolean boolMic;
    boolean boolVideo;


    @Override
    public void onPlatResult(PlatResult result) {
        PlatCmd plat = result.getPlatCmd();
        int code = result.getResponseCode();
        if (plat == PlatCmd.unbindSmartDevice) {
            hideLoading();
            // On success the stored messages are deleted and any cached capability is cleared
            // before the device is removed. Then the main activity is started with extra type
            // 1002.
            if (code == 0) {

                dataListener.deleteDeviceMessages(deviceId);
                final Device device = DeviceManager.getInstance().findDevice(deviceId);
                if (device != null) device.clearDevCap();
                DeviceManager.getInstance().removeDevice(device);
                Logger.log("DevSetting", "delete dev :" + device + ":::" + deviceId);
                Intent intent = new Intent(activity, MainActivityCM.class);
                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                activity.startActivity(intent);
            } else {
                showToast(ErrorMessages.getMessage(code));
            }

        } else if (plat == PlatCmd.getCloudCurrentService) {
            if (code == 0) {
                CloudSetMenuInfo cloudSetMenuInfo = ((CloudCurrentServiceResult) result).getMenuInfo();
                if (cloudSetMenuInfo == null) {
                    return;
                }

                //获取当前服务返回服务时间
                int mExpiryDate = cloudSetMenuInfo.getDateLife();

                // Only a positive remaining lifetime is shown. Status "1" shows the days, for
                // example 30 followed by the day string, "0" shows expired and "9" shows disabled.
                // Any other status leaves the view unchanged.
                if (mExpiryDate > 0) {

                    String status = cloudSetMenuInfo.getStatus();
                    if ("1".equals(status)){
                        ((DevSettingView)view).showCloudServiceState(mExpiryDate + activity.getResources().getString(R.string.day));
                    }else if ("0".equals(status)){
                        ((DevSettingView)view).showCloudServiceState(activity.getResources().getString(R.string.out_of_date));

                    }else if ("9".equals(status)){
                        ((DevSettingView)view).showCloudServiceState(activity.getResources().getString(R.string.cloud_disable));
                    }else{
                        return;
                    }
                }
            }
        }  else if (plat == PlatCmd.queryNewerVersion) {
            if (code == 0) {
                VersionInfo info = ((QueryNewerVersionResult) result).getQueryVersionInfo();
                // Version replies for other devices are dropped, so only this screen's deviceId
                // updates the view.
                if (!TextUtils.equals(deviceId, info.deviceId)) return;
                view.showNewerVersion(info.hasNewVersion);
            }
        } else if (PlatCmd.NotifyDeviceStatus == plat) {
            Device deviceCur = DeviceManager.getInstance().findDevice(deviceId);
            if (deviceCur == null) return;
            List<Device> devices = DeviceManager.getInstance().getDevices();
            // Each managed device whose uid matches the current one is checked. If it is offline,
            // the capability view is cleared and the code is toasted; if it is online, loadDevice
            // re-sends every settings request.
            for (Device item : devices) {
                if (item.deviceUid == deviceCur.deviceUid) {
                    if (!item.isPlatDevOnline()) {
                        view.showDevCap(dev,null);
                        showToast(ErrorMessages.getMessage(code));
                    } else {
                        loadDevice();
                    }
                }
            }
        } else if (PlatCmd.getCloudstoreService == plat) { //获取服务状态
            // Only a successful reply with at least one menu item counts as a package. A failed or
            // empty reply does not.
            boolean hasPackage = false;
            if (result.getResponseCode() == 0) {
                List<CloudSetMenuInfo> cloudSetMenuInfoList = ((CloudStoreResult) result).getMenuInfoList();
                if (cloudSetMenuInfoList != null && cloudSetMenuInfoList.size() != 0){
                    // 列表不为空时显示
                    for (int i = 0; i < cloudSetMenuInfoList.size(); i++) {

                        CloudSetMenuInfo cloudSetMenuInfo = cloudSetMenuInfoList.get(i);
                        cloudSetMenuInfo.getStatus();
                        hasPackage = true;
                    }
                }
            }
            // Runs for every reply, so a failed or empty list reports false.
            view.setHasCloudPackage(hasPackage);
        }

    }

    @Override
    public void onDevResult(String deviceUid, DevResult result) {
        DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        // Each settings command has its own case; unmatched commands fall to default and are
        // ignored.
        switch (cmd) {
            case getDevParamInfo:
                hideLoading();
                GetDevParamInfoResult result1 = (GetDevParamInfoResult) result;
                if (code == 0) {
                    DevParamInfo params = result1.getDevParamInfo();
                    // Parameter values of 1 mean on.
                    view.showDevSwitch(params.devSwitch == 1);
                    Device cam = DeviceManager.getInstance().findDevice(deviceUid);
                    // The switch state is also cached on the managed device, so other screens
                    // reading it see the same value.
                    cam.setCamSwitchStatus(params.devSwitch);
                    view.showPirDetect(params.pirSwitch == 1);
                    view.showMicSwitch(params.micSwitch == 1);
                    view.showRecordSwitch(params.recordSwitch == 1);
                    // Reads usertype, so loadDevice must have run for doorbell handling to apply.
                    if (usertype == 20) {
                        view.showLedSwitch(params.timestampSwitch == 1);
                        view.showRingRemind(params.ringRemindSwitch == 1);
                    } else {
                        view.showLedSwitch(params.ledSwitch == 1);
                        view.showTimestampSwitch(params.timestampSwitch == 1);
                    }

                    // Video mode 3 counts as on, matching the 3-or-0 value that setVideoMode
                    // sends.
                    view.showVideoMode(params.videoMode == 3);

                    view.showDevParamInfo(params);

                } else {

                    // A failed parameter read also resets the capability view with null.
                    view.showDevCap(dev,null);
                    showToast(ErrorMessages.getMessage(code));

                }
                break;
            case setDevSwitch:
                hideLoading();
                if (code != 0) {
                    view.showDevSwitch(!boolDevSwitch);
                    showToast(ErrorMessages.getMessage(code));
                } else {
                    // Only a successful reply updates the cached switch status, as 1 or 0.
                    view.showDevSwitch(boolDevSwitch);
                    Device cam = DeviceManager.getInstance().findDevice(deviceUid);
                    cam.setCamSwitchStatus(boolDevSwitch ? 1 : 0);
                }
                // Reset on success and on failure alike, so the next toggle is accepted either
                // way.
                switchPending = true;
                break;
            case setPirDetect:
                hideLoading();
                if (code != 0) {
                    view.showPirDetect(!boolPir);
                    showToast(ErrorMessages.getMessage(code));
                } else {
                    view.showPirDetect(boolPir);
                }
                pirPending = true;
                break;
            case setDevMicSwitch:
                hideLoading();
                if (code != 0) {
                    view.showMicSwitch(!boolMic);
                    showToast(ErrorMessages.getMessage(code));
                } else {
                    view.showMicSwitch(boolMic);
                }
                micPending = true;
                break;
            case setDevRecord:
                hideLoading();
                if (code != 0) {
                    view.showRecordSwitch(!boolRec);
                    showToast(ErrorMessages.getMessage(code));
                } else {
                    view.showRecordSwitch(boolRec);
                }
                recordPending = true;
                break;
            case setDevLedSwitch:
            case setDoorbellLedRemind:
                hideLoading();
                // Only failure touches the view here; on success the control keeps the state the
                // user set.
                if (code != 0) {
                    view.showLedSwitch(!boolLed);
                    showToast(ErrorMessages.getMessage(code));
                }
                ledPending = true;
                break;
            case setVideoMode:
                hideLoading();
                if (code != 0) {
                    view.showVideoMode(!boolVideo);
                    showToast(ErrorMessages.getMessage(code));
                } else {
                    view.showVideoMode(boolVideo);
                }
                videoPending = true;
                break;
            case getDevCapability:
                hideLoading();
                if (code == 0) {
                    GetDevCapabilityResult result2 = (GetDevCapabilityResult) result;
                    DevCap cap = DevCapParser.parse(deviceUid, result2);
                    // The parsed capability is saved on the managed device, so a later loadDevice
                    // shows it without a new request.
                    DeviceManager.getInstance().findDevice(this.deviceId).saveDevCap(cap);
                    view.showDevCap(dev,cap);
                } else {
                    view.showDevCap(dev,null);
                }
                break;
            case setDoorbellRingRemind:
                hideLoading();
                if (code == 0) {

                } else {
                    showToast(ErrorMessages.getMessage(code));
                }
                break;
            case getDevRecordDuration:
                hideLoading();
                GetDevRecordDurationResult result3 = (GetDevRecordDurationResult) result;
                // Shown whatever the response code is.
                int recordDuration = result3.getDuration();
                view.showRecordDuration(recordDuration);

                break;
            case getDevInfo:
                hideLoading();
                Resources resources = activity.getResources();
                // Read from resources here rather than from the usertype field, which only owners
                // get.
                int userType = resources.getInteger(R.integer.user_type);

                if (code == 0 && userType != 9) {
                    DevInfo devInfo = ((GetDevInfoResult) result).getDevInfo();
                    String time = devInfo.softVersion;
                    String[] arr = time.split("\\.");
                    if (arr != null && arr.length >= 4) {
                        String date = arr[0];
                        String year = arr[1];
                        String day = arr[3];
                        String month = arr[2];
                        connectionRegistry.queryNewerVersion(this.deviceId, date, year, day, month, devInfo.devType);
                    }
                }

                //显示设备信息
                if (code == 0){
                    DevInfo devInfo = ((GetDevInfoResult) result).getDevInfo();
                    view.showDevInfo(devInfo.devType,devInfo.softVersion);
                }

                break;
            case getDevNightSwitch:
                //获取日夜模式结果
                GetDevNightSwitchResult getNightSwitchResult = (GetDevNightSwitchResult) result;
                if (code == 0) {
                    dayNightMode = getNightSwitchResult.getDayNight();

                    autoNightMode = getNightSwitchResult.getAuto();
                    view.showNightMode( dayNightMode,autoNightMode);
                }

                break;
            default:
                break;
        }
    }

    public void setDevSwitch(boolean enable) {
        // While an earlier switch request waits for its reply, the guard makes further calls do
        // nothing. A second tap before the reply is dropped.
        if (!switchPending) {
            return;
        }
        switchPending = false;
        restartLoading();
        boolDevSwitch = enable;
        deviceConnection.setDevSwitch(0, enable ? 1 : 0);
    }

    /**
     * 设置日夜模式的方法
     * @param nightMode
     */
    public void setNightMode( int nightMode) {
        // No loading and no pending guard; no case in onDevResult reacts to this command's reply.
        deviceConnection.setDevNightSwitch(0, 0, nightMode);
    }

    /**
     * 设置指示灯开关
     *
     * @param enable
     */
    public void setLedSwitch(boolean enable) {
        if (!ledPending) {
            return;
        }
        ledPending = false;

        restartLoading();
        boolLed = enable;
        // Doorbell user types send the doorbell LED command; both replies land in the same result
        // case.
        if (usertype == 20) {
            deviceConnection.setDoorbellLedRemind(0, enable ? 1 : 0);
        } else {
            deviceConnection.setDevLedSwitch(0, enable ? 1 : 0);
        }
    }

    public void setUnusedFlag(boolean enable) {

    }

    /**
     * 麦克风开闭
     *
     * @param enable
     */
    public void setMicSwitch(boolean enable) {
        if (!micPending) {
            return;
        }
        micPending = false;
        restartLoading();
        boolMic = enable;
        deviceConnection.setDevMicSwitch(0, enable ? 1 : 0);
    }

    /**
     * 视频模式
     *
     * @param enable
     */
    public void setVideoMode(boolean enable) {
        if (!videoPending) {
            return;
        }
        videoPending = false;
        restartLoading();
        boolVideo = enable;
        // On sends 3 and off sends 0, mirroring the videoMode == 3 check in onDevResult.
        deviceConnection.setVideoMode(0, enable ? 3 : 0);
    }

    /**
     * 移动侦测开关
     *
     * @param enable
     */
    public void setPirDetect(boolean enable) {
        if (!pirPending) {
            return;
        }
        pirPending = false;
        restartLoading();
        boolPir = enable;
        deviceConnection.setPirDetect(0, enable?1:0, 5);
    }

    /**
     * The doorbell LED notice. This skips the ledPending guard.
     */
    public void setDoorbellLedRemind(boolean enable) {
        restartLoading();
        boolLed = enable;
        deviceConnection.setDoorbellLedRemind(0, enable ? 1 : 0);
    }

    /**
     * 录像开关
     *
     * @param enable
     */
    public void setRecordSwitch(boolean enable) {
        if (!recordPending) {
            return;
        }

        recordPending = false;
        restartLoading();
        boolRec = enable;
        deviceConnection.setDevRecord(0, enable ? 1 : 0);
    }

    public void queryNightSwitch(){
            // No loading is shown; the reply fills dayNightMode and autoNightMode.
            deviceConnection.getDevNightSwitch(0);

    }

    public void queryDevInfo() {
        Resources resources = activity.getResources();
        int userType = resources.getInteger(R.integer.user_type);
        // User type 9 gets no device info request, matching the version check skipped in
        // onDevResult.
        if (userType != 9) {
            deviceConnection.getDevInfo(0);
        }
    }

    /**
     * 加载设备信息
     */
    public void loadDevice() {
        dev = DeviceManager.getInstance().findDevice(deviceId);
        // A device missing from DeviceManager makes this return with the view unchanged.
        if (dev == null) return;
        isOwner = dev.isOwn;
        if (isOwner) {
            restartLoading();
            DevCap devCap = dev.getDevCap();
            // A cached capability is shown at once; a capability request is sent only when none is
            // cached.
            if (devCap != null) {
                view.showDevCap(dev,devCap);
            } else {
                deviceConnection.getDevCapability(0);
            }
            deviceConnection.getDevParamInfo(0);
            deviceConnection.getDevRecordDuration(0);
            Resources resources = activity.getResources();
            usertype = resources.getInteger(R.integer.user_type);
            // Cloud requests go out only for non-doorbell user types on devices that support
            // cloud.
            if (usertype != 20) {
                if (dev.isSuportCloud) {
                    CloudModule.getInstance().sendPushRequest(deviceId);
                    CloudModule.getInstance().sendHubRequest(deviceId);
                }
            }
            queryNightSwitch();
        } else {
            // Non-owners see the not-owner state, and the owner settings are hidden instead of
            // requested.
            view.showNotOwner();
            view.setOwnerSettingsVisible(false);
        }

    }

    public void deleteDevice() {
        // Uses isOwner from the last loadDevice; the reply is handled in the unbindSmartDevice
        // case of onPlatResult.
        restartLoading();
        connectionRegistry.unbindSmartDevice(deviceId, isOwner);
    }

}
