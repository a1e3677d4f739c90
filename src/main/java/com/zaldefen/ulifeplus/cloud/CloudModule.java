/*
 * Acts as the app's single gateway to the cloud platform. Public methods forward requests to one
 * of two places: PlatformManager for session-based calls, or CloudApi for calls that carry the
 * login token and user name. Every result comes back through onPlatResult, which first updates
 * shared state and then relays the result to the registered ResultListeners. Login state lives in
 * static fields: loginInternal records the user name and password, an accepted login result stores
 * the token and user info, and logoutAndRedirect tears it all down. On the first accepted login
 * the platform connection is opened, and its netConnect result triggers push registration. A
 * getDeviceList result fans out into push-status, pin-port and firmware queries, whose results
 * update the Device objects held by DeviceManager.
 */
package com.zaldefen.ulifeplus.cloud;

import app.platform.PlatformContext;
import app.platform.PlatformManager;
import app.platform.ServerConfig;
import app.platform.constant.PlatformConstants;
import app.platform.entity.DeviceEntity;
import app.platform.entity.DeviceStatus;
import app.platform.entity.PinPortStatus;
import app.platform.entity.SensorEntity;
import app.platform.entity.SubDeviceInfo;
import app.platform.entity.VersionInfo;
import app.core.sdk.platform.listener.ResultListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppGetSubDeviceListResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetPinPortStatusResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.ModifyPWDNotifyResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.cloud.api.CloudApi;
import com.zaldefen.ulifeplus.constant.PrefKeys;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.NotificationHelper;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.util.UuidUtils;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;
import avplayer.media.core.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Static fields hold the login session for the whole process and are shared by all callers, so
 * instance methods read them rather than taking credentials as arguments.
 */
public class CloudModule implements ResultListener {

    /**
     * 服务器类型
     */
    public static int serverType = PlatformConstants.DEFAULT_SERVER_TYPE;
    /**
     * 是否已经获取到BS服务器地址
     */
    public static boolean bsAddressReady;
    /**
     * 用于记录用户登录产生的Token
     */
    private static String token = "";
    /**
     * Last push token passed to registerPush. It is stored as "" when the given token is null or
     * empty, and unregisterPush re-sends it on logout.
     */
    private static String googleToken = "";
    /**
     * Recorded by loginInternal before the request is sent. A login result is accepted only when
     * its user name equals this one, and most CloudApi requests send it alongside the token.
     */
    private static String userName;
    /**
     * Password as kept for the session: encrypted with encryptPassword when the caller passed enc,
     * otherwise as given. It is copied into UserInfo.psw on an accepted login and after a
     * successful password change.
     */
    private static String password;
    /**
     * Mobile country code from the last login call, copied into the UserInfo built on an accepted
     * login.
     */
    private static String mobileCn;
    /**
     * 是否是App第一次登录
     */
    private static boolean firstLogin = true;
    /**
     * 全局实例
     */
    protected static CloudModule instance;
    /**
     * Name prefix of the SharedPreferences file used for sensor data. getDevSensorList sets it
     * before its request, so the result handler writes to prefix + "iot".
     */
    public static String prefix;
    /**
     * Push type that registerPush sends when FCM is not in use; it must be set before the
     * netConnect result arrives.
     */
    public static int pushType;
    /**
     * Push token sent together with pushType when FCM is not in use.
     */
    public static String pushKey;

    /**
     * 用于记录添加的回调接口
     */
    protected ConcurrentLinkedQueue<ResultListener> callbacks = new ConcurrentLinkedQueue<>();
    /**
     * Bound to the main looper, so the delayed bindSmartDevice and checkDeviceRegister
     * notifications run on the main thread. Every other notification runs on whichever thread
     * called onPlatResult.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registers this object with both PlatformManager and CloudApi, so results from either source
     * arrive at onPlatResult.
     */
    private CloudModule() {
        PlatformManager.getInstance().addListener(this);
        CloudApi.getInstance().addListener(this);
    }

    /**
     * 获取CloudModule的全局实例
     */
    public static synchronized CloudModule getInstance() {
        // The synchronized method guards creation, so concurrent first calls still produce one
        // instance and one pair of listener registrations.
        if (instance == null) {
            instance = new CloudModule();
        }
        Logger.debug("addCallback", "getModule, Module=" + instance);
        return instance;
    }

    /**
     * The platform session of the logged-in user, which the platform's user requests carry.
     */
    private static String session() {
        // Asked of PlatformManager on every call and never cached here.
        return PlatformManager.getInstance().getSessionId();
    }

    /**
     * 加密密码
     */
    public static String encryptPassword(String password) {
        // Used by loginInternal and modifyUserPassword to turn a plain password into its stored
        // form when enc is true.
        return PlatformManager.getInstance().encryptCryptKey(password);
    }

    /**
     * 添加回调函数
     *
     * @param callback
     */
    public void addCallback(ResultListener callback) {
        // The contains check keeps a listener from being added twice, so each result reaches it
        // once. The concurrent queue lets listeners be added or removed while a dispatch loop
        // iterates it, without a ConcurrentModificationException.
        if (!callbacks.contains(callback))
            callbacks.add(callback);
        Logger.debug("addCallback", "addCallback::" + callback + "::" + callbacks);
    }

    /**
     * Central result handler. Most cases update shared state for their command and then reach the
     * loop at the end, which relays the result to every callback. Some paths return early and skip
     * that relay: appHeart, modifyPWDNotify, a login for another user, a version result for an
     * unknown device, and the delayed cases.
     */
    @Override
    public void onPlatResult(final PlatResult result) {
        Logger.info("DEV_JNI", "PlatModule OnPlatformEvent = " + result);

        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        final int responseCode = result.getResponseCode();
        switch (platCmd) {
            case netConnect:
                NetConnectResult result1 = (NetConnectResult) result;
                // Push registration follows any netConnect where either the connect status or the
                // response code is 0. With FCM the type is 1 and the Firebase token is used;
                // otherwise pushType and pushKey are sent.
                if (result1.getConnectStatus() == 0 || result1.getResponseCode() == 0) {//注册Push
                    if (AppUtils.useFcmPush()) {
                        // Any exception from fetching the token or from registering is swallowed,
                        // so the netConnect result is still relayed.
                        try {
                            String googleToken = FirebaseInstanceId.getInstance().getToken();
                            Logger.debug("GoogleToken", "GoogleToken=" + googleToken);
                            registerPush(1, googleToken);
                        } catch (Exception e) {
                        }
                    } else {
                        registerPush(pushType, pushKey);
                    }
                }
                break;
            case appHeart:
                // Heartbeat results never reach callbacks, because this case returns. When a user
                // is stored, the re-login reuses their saved name, password and country code with
                // enc false, as a token login that keeps the devices and their connections.
                UserInfo userInfo0 = UlifeplusApp.instance.userInfo;
                if (result.getResponseCode() == -20002 && userInfo0 != null) {
                    //心跳返回-20002时重新登录
                    loginInternal(userInfo0.userName, userInfo0.psw, true, userInfo0.mobileCN, false);
                }
                return;
            case modifyPWDNotify:
                // Only app type 20 reacts. It logs the user out with the other-device-password
                // flag set, and the notification itself is never relayed.
                if (20 == UlifeplusApp.appType) {
                    ModifyPWDNotifyResult result11 = ((ModifyPWDNotifyResult) result);
                    Context context = UlifeplusApp.instance;
                    String newUserName = result11.userName;
                    logoutAndRedirect(context, false, true);
                }
                return;
            case login:
                // Success path: the server type is saved first, then the result is accepted only
                // if it belongs to the user recorded by loginInternal.
                if (result.getResponseCode() == 0) {
                    // 保存服务器类型
                    String serverConfigV2 = ServerConfig.getCurrent().getServerType();

                    // An empty server type leaves the saved preference unchanged.
                    if (!TextUtils.isEmpty(serverConfigV2)) {

                        PreferenceUtils.putString(PreferenceUtils.PrefKey.SERVER_TYPE, serverConfigV2);
                    }

                    Logger.debug("Logining", "serverType=" + serverConfigV2);

                    LoginResult loginResult = (LoginResult) result;
                    String userNamenew = loginResult.userName;

                    // A result for another user returns without touching any state or relaying, so
                    // it does not replace the current session.
                    if (TextUtils.equals(userNamenew, CloudModule.userName)) {
                        // A fresh UserInfo is built from the recorded credentials, so the app's
                        // userInfo becomes non-null only after an accepted login. Other handlers
                        // here treat non-null as logged in.
                        UserInfo userInfo = new UserInfo();
                        userInfo.userName = CloudModule.userName;
                        userInfo.psw = CloudModule.password;
                        userInfo.mobileCN = CloudModule.mobileCn;

                        // Token sent by the CloudApi requests in this class; it stays "" until the
                        // first accepted login.
                        CloudModule.token = loginResult.token;

                        // Only whether a token exists is logged, never its value.
                        Logger.debug("login", "mToken=" + (TextUtils.isEmpty(CloudModule.token) ? "" : "***"));
                        UlifeplusApp.instance.userInfo = userInfo;

                        // firstLogin is true at start and after each logout. A first login opens
                        // the connection with netConnect(3), whose result later triggers push
                        // registration; it also clears the logged-out flag and resets audio. Later
                        // logins, such as the heartbeat re-login, only restart the heartbeat.
                        if (CloudModule.firstLogin) {
                            // 第一次登录
                            PlatformManager.getInstance().netConnect(3);
                            PreferenceUtils.putBoolean(PreferenceUtils.PrefKey.LOGGED_OUT, false);
                            PreferenceUtils.putString(PreferenceUtils.PrefKey.SERVER_TYPE,
                                    ServerConfig.getCurrent().getServerType());

                            AudioPlayer.reset();

                        } else {
                            // 不是第一次登录
                            PlatformManager.getInstance().stopHeartBeat();
                            PlatformManager.getInstance().startHeartBeat();
                        }
                        // Cleared only after an accepted login, so a failed or foreign login
                        // leaves the next success treated as the first.
                        CloudModule.firstLogin = false;
                    } else {
                        // 用户不一致
                        return;
                    }

                } else if (result.getResponseCode() == -10110) {
                    //已登录时提示密码已修改并下线
                    if (UlifeplusApp.instance.userInfo != null) {
                        // The toast and logout happen only while a user is logged in; otherwise
                        // the result is simply relayed to callbacks.
                        ToastUtils.showToast(UlifeplusApp.instance, R.string.password_change, Toast.LENGTH_LONG);
                        // Passing false for isChangeServerMode clears remember-me, unregisters
                        // push and opens the login screen.
                        logout(UlifeplusApp.instance, false);
                    }
                }
                break;
            case modifyUserPassword:
                // On success the session user's password follows the new value; on failure
                // UserInfo keeps its old password.
                if (result.getResponseCode() == 0) {
                    UserInfo userInfo = UlifeplusApp.instance.userInfo;
                    if (userInfo != null) {
                        // Copies the password stored by modifyUserPassword into the session user
                        // once the change succeeds.
                        userInfo.psw = CloudModule.password;
                    }
                }
                break;
            case appGetBSAddress:
                AppGetBsAddressResult appGetBsAddressResult = (AppGetBsAddressResult) result;
                // True only for response code 0. Any other code resets it to false, even after an
                // earlier success.
                CloudModule.bsAddressReady = appGetBsAddressResult.getResponseCode() != 0 ? false : true;
                break;
            case getDeviceList:
                // Device-list pipeline: hidden entries are dropped, the rest are converted and
                // merged into DeviceManager, and the list it returns is used from here on.
                if (responseCode == 0) {
                    GetDeviceListResult getDeviceListResult = (GetDeviceListResult) result;
                    List<DeviceEntity> deviceEntityList = getDeviceListResult.getDeviceEntityList();
                    AppUtils.removeHiddenDevices(deviceEntityList);
                    List<Device> cameras = AppUtils.convertDevices(deviceEntityList);
                    DeviceManager manager = DeviceManager.getInstance();
                    // Later results look devices up with findDevice in this same manager, so their
                    // updates land on these objects.
                    List<Device> realCameras = manager.updateDevices(cameras);
                    List<Device> needQueryDevices = new ArrayList<Device>();
                    for (Device camera : realCameras) {
                        Logger.debug("Main", "--" + camera);
                        // Platform-online devices get connection status 0; offline ones keep
                        // whatever status they had.
                        if (camera.isPlatDevOnline()) {
                            camera.getConnection().setStatus(0);
                        }
                        // Each device's name is saved under its uid, and its multi-split flag
                        // under uid + "_isMultiSplit"; for example, uid ABC gives
                        // "ABC_isMultiSplit".
                        PreferenceUtils.putString(camera.deviceUid, camera.deviceName);
                        PreferenceUtils.putBoolean(camera.deviceUid+"_isMultiSplit",camera.isMultiSplit);
                        // Only devices that report a firmware version are candidates for the
                        // firmware check below.
                        if (!TextUtils.isEmpty(camera.deviceSfwVer))
                            needQueryDevices.add(camera);
                    }

                    // Follow-up queries are sent only after the list is merged, so their results
                    // can find the devices.
                    getDevPushStatus();

                    if (AppUtils.needQueryBinding()) {
                        // Sent only when AppUtils.needQueryBinding allows it, with the recorded
                        // user name as the argument.
                        checkNewerVersion(CloudModule.userName);
                    }
                    if (AppUtils.needQueryDevices() && realCameras.size() > 0) {
                        List<String> ownDevices = new ArrayList<>();
                        for (int index = 0; index < realCameras.size(); index++) {
                            // Only devices of type 5 are sent to getPinPortStatus, and only when at
                            // least one exists.
                            if (realCameras.get(index).deviceType == 5) {
                                ownDevices.add(realCameras.get(index).deviceUid);
                            }
                        }
                        // The collected uids go out in a single varargs call.
                        if (ownDevices.size() > 0) getPinPortStatus(ownDevices.toArray(new String[ownDevices.size()]));
                    }
                    if (AppUtils.needCheckFirmware() && needQueryDevices.size() > 0) {
                        for (Device camera : needQueryDevices) {
                            try {
                                if (camera.isOwn) {
                                    String[] ver = camera.deviceSfwVer.split("\\.");
                                    //查询固件版本
                                    queryNewerVersion(camera.deviceUid, ver[0], ver[1], ver[3], ver[2], camera.deviceHdwVer);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;
            case getPinPortStatus:
                if (responseCode == 0) {// 获取通道
                    GetPinPortStatusResult getPinPortStatusResult = (GetPinPortStatusResult) result;
                    // A null list is skipped. Each entry is matched to a device by id, and entries
                    // for unknown devices are ignored.
                    if (getPinPortStatusResult.pinPortStatusList != null) {
                        int i = 0;
                        while (i < getPinPortStatusResult.pinPortStatusList.size()) {
                            PinPortStatus pinPortStatus = getPinPortStatusResult.pinPortStatusList.get(i);
                            Device camera = DeviceManager.getInstance().findDevice(pinPortStatus.deviceId);
                            if (camera != null) {
                                // The per-device map is created lazily, and a port reported again
                                // overwrites its earlier status.
                                if (camera.pinPortStatusMap == null) {
                                    camera.pinPortStatusMap = new HashMap<>();
                                }
                                camera.pinPortStatusMap.put(pinPortStatus.port, pinPortStatus.status);
                            }
                            i++;
                        }
                    }
                }
                break;
            case queryNewerVersion:
                if (responseCode == 0) {
                    VersionInfo queryVersionInfo = ((QueryNewerVersionResult) result).getQueryVersionInfo();
                    // A result for a device not held by DeviceManager returns without relaying to
                    // callbacks.
                    Device camera = DeviceManager.getInstance().findDevice(queryVersionInfo.deviceId);
                    if (camera == null)
                        return;
                    camera.hasDevNewUpdate = queryVersionInfo.hasNewVersion;
                    // versionInfo is kept only when a newer version exists and is cleared
                    // otherwise, so non-null means an update is available.
                    camera.versionInfo = queryVersionInfo.hasNewVersion ? queryVersionInfo : null;
                }
                break;
            case appGetSubDeviceList:
                if (responseCode == 0) {
                    // 获取子设备列表
                    AppGetSubDeviceListResult getSubDeviceListResult = (AppGetSubDeviceListResult) result;
                    // Keyed by parent uid; entries for uids that DeviceManager doesn't know are
                    // skipped.
                    Map<String, List<SubDeviceInfo>> sourceDeviceMaps = getSubDeviceListResult.devSubEntitis;
                    if (sourceDeviceMaps != null) {
                        Iterator<Map.Entry<String, List<SubDeviceInfo>>> iterator = sourceDeviceMaps.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<SubDeviceInfo>> entry = iterator.next();
                            String uid = entry.getKey();
                            Device camera = DeviceManager.getInstance().findDevice(uid);
                            if (camera != null) {
                                List<Device.SubDevice> subDevices = AppUtils.convertSubDevices(entry.getValue());
                                camera.saveSubDeviceList(subDevices);

                                // For multi-split devices with sub-devices, each name is saved
                                // under uid + "_subDevChn=" + channel + "_subDevName"; for
                                // example, uid ABC and channel 2 give
                                // "ABC_subDevChn=2_subDevName".
                                if (camera.isMultiSplit && camera.subDeviceListIsNotEmpty()) {
                                    for (Device.SubDevice item : camera.subDevList) {
                                        PreferenceUtils.putString(camera.deviceUid + "_subDevChn=" + item.chnNum + "_subDevName", item.subDevName);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case getDevPushStatus:
                if (responseCode == 0) {// 获取推送状态
                    GetDevPushStatusResult getDevPushStatusResult = (GetDevPushStatusResult) result;
                    Map<String, Boolean> devPushStatus = getDevPushStatusResult.getDevPushStatus();
                    // Devices missing from the map keep their current push flag, and an empty or
                    // null map changes nothing.
                    if (devPushStatus != null && devPushStatus.size() > 0) {
                        List<Device> cameras = DeviceManager.getInstance().getDevices();
                        for (Device camera : cameras) {
                            Boolean status = devPushStatus.get(camera.deviceUid);
                            // A missing entry yields null, which is skipped rather than unboxed.
                            if (status == null) continue;
                            camera.setPushMsgOpen(status);
                        }
                    }
                }
                break;
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult notifyDeviceStatusResult = (NotifyDeviceStatusResult) result;
                List<DeviceStatus> deviceStatusList = notifyDeviceStatusResult.getDeviceStatusList();
                List<Device> deviceList = DeviceManager.getInstance().getDevices();
                // With no devices loaded, the notification changes nothing but is still relayed.
                if (deviceList.size() != 0) {
                    // Each status is applied to the first device with the same uid. The null check
                    // in the loop condition turns a null list into a no-op.
                    for (int deviceStatusIndex = 0; deviceStatusList != null && deviceStatusIndex < deviceStatusList.size(); deviceStatusIndex++) {
                        DeviceStatus deviceStatus = deviceStatusList.get(deviceStatusIndex);
                        for (Device camera : deviceList) {
                            if (!TextUtils.equals(camera.deviceUid, deviceStatus.deviceId))
                                continue;

                            camera.updateSubDeviceStatus(deviceStatus.subDeviceStatus);
                            // online must be exactly 1 to count as online; going offline does not
                            // reset the connection status.
                            camera.setPlatDevOnline(deviceStatus.online == 1);
                            if (camera.isPlatDevOnline()) {
                                camera.getConnection().setStatus(0);
                            }
                            break;
                        }
                    }
                }

                break;
            case bindSmartDevice:
                //延迟5000ms后回调
                if (responseCode == 0) {
                    // A successful bind is relayed only after 5000 ms on the main thread, and the
                    // return stops it being relayed now as well. A failed bind falls through and
                    // is relayed at once.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (ResultListener callback : callbacks)
                                callback.onPlatResult(result);
                        }
                    }, 5000);
                    return;
                }
                break;
            case checkDeviceRegister:
                //延迟500ms后回调
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (ResultListener callback : callbacks)
                            callback.onPlatResult(result);
                    }
                }, 500);
                return;
            case getDevSensorList:
                GetDevSensorListResult getDevSensorListResult = (GetDevSensorListResult) result;
                if (getDevSensorListResult.getResponseCode() == 0) {
                    List<SensorEntity> sensorEntityList = getDevSensorListResult.devSensorList;
                    // Writes to the preferences file named prefix + "iot", using whatever prefix
                    // the last getDevSensorList call set; a null prefix gives "nulliot".
                    SharedPreferences.Editor spEditor = UlifeplusApp.instance.getSharedPreferences(CloudModule.prefix + "iot", Context.MODE_PRIVATE).edit();
                    int index = 0;
                    while (sensorEntityList != null && index < sensorEntityList.size()) {
                        SensorEntity sensorEntity = sensorEntityList.get(index++);
                        // Each sensor stores two keys: sensor id 7 gives "7:type" and "7:name". A
                        // null list commits an empty edit.
                        spEditor.putInt(sensorEntity.sensorId + ":type", sensorEntity.type);
                        spEditor.putString(sensorEntity.sensorId + ":name", sensorEntity.name);
                    }
                    // commit writes synchronously on the calling thread, before callbacks are
                    // told.
                    spEditor.commit();
                }
                break;
            default:
                break;
        }
        //通知所有回调
        for (ResultListener callback : callbacks)
            callback.onPlatResult(result);
    }

    /**
     * 请求Session
     */
    public boolean appGetBSAddress() {
        // The device's unique id is encoded with UuidUtils before the request. The outcome arrives
        // as an appGetBSAddress result, which sets bsAddressReady.
        String uuid = UuidUtils.encode(AppUtils.getDeviceUniqueId(PlatformContext.getContext()));
        return PlatformManager.getInstance().getBsAddress(uuid, "");
    }

    /**
     * 设置网络链接模式
     *
     * @param mode 网络模式
     */
    public boolean getSceneIfExeList(int sceneId) {
        // Forwards the scene id to PlatformManager and returns its boolean.
        return PlatformManager.getInstance().getSceneIfExeList(sceneId);
    }

    /**
     * 注册Push
     *
     * @param pType  推送类型
     * @param pToken token
     */
    public boolean registerPush(int pType, String pToken) {

        Logger.debug("registPush", "googleToken=" + pToken);
        // The token is normalized so that null becomes "". The field, not pToken, is what
        // registPush sends and what unregisterPush later reuses.
        if (TextUtils.isEmpty(pToken)) {
            CloudModule.googleToken = "";
        } else {
            CloudModule.googleToken = pToken;
        }
        // The raw device id is sent here, whereas appGetBSAddress encodes it first.
        String uuid = AppUtils.getDeviceUniqueId(PlatformContext.getContext());
        Logger.debug("registPush", "uuid=" + uuid);
        String pName = PlatformContext.getContext().getPackageName();

        // pType is sent as a string, so 1 becomes "1". It goes with the recorded user name and the
        // current session, so this needs a prior login.
        return PlatformManager.getInstance().registPush(CloudModule.userName, "" + pType, "chinese", session(), uuid,
                googleToken, pName);
    }

    /**
     * 向服务器发送命令
     *
     * @param command 命令类型
     */
    public boolean getVerifyCode(int accType, String account, int codeType, String countryCode) {
        int appType = UlifeplusApp.appType;
        int platType = UlifeplusApp.platType;
        // A non-zero platType replaces appType. With platType 0 the app type is sent; with
        // platType 3 the value 3 is sent.
        if (platType != 0) {
            appType = platType;
        }
        return PlatformManager.getInstance().getVerifyCode(appType, account, accType, codeType, countryCode, "");
    }

    /**
     * 向服务器发送命令(有deviceName的情况)
     */
    public boolean register(int accType, String account, String password, String phone, String email, String countryCode, String verifyCode, boolean enc) {
        int appType = UlifeplusApp.appType;
        int platType = UlifeplusApp.platType;
        // Same app-type choice as getVerifyCode, applied before the registration request.
        if (platType != 0) {
            appType = platType;
        }
        return PlatformManager.getInstance().regist(appType, accType, account, password, email, phone, verifyCode, countryCode, "", enc);
    }

    /**
     * 向服务器发送命令
     */
    public boolean modifyPasswordByVerify(int accType, String account, String password, String verifyCode, boolean enc) {
        // Returns PlatformManager's boolean unchanged.
        return PlatformManager.getInstance().modifyPasswordByVerify(accType, account, password, verifyCode, enc);
    }

    /**
     * 下线
     */
    public boolean logout(Context context, boolean isChangeServerMode) {
        // Ordinary logout: not a server switch, and not triggered by another device's password
        // change.
        return logoutAndRedirect(context, isChangeServerMode, false);
    }

    /**
     * 下线并指定是否是被其他设备修改了密码
     */
    public boolean logoutAndRedirect(Context context, boolean isChangeServerMode, boolean otherModifyPsw) {
        // A real logout, as opposed to a server-mode change, marks the user logged out, drops
        // remember-me and unregisters push while the session still exists.
        if (!isChangeServerMode) {
            PreferenceUtils.putBoolean(PreferenceUtils.PrefKey.LOGGED_OUT, true);
            PreferenceUtils.putBoolean(PreferenceUtils.PrefKey.REMEMBER_ME, false);

            unregisterPush();
            // Waits 200 ms on the calling thread between sending unregisterPush and the netClose
            // below. An interrupt only prints its stack trace.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        UpdateInfo.clear();
        // Teardown runs in order: cached data is released, each device connection is closed, and
        // only then is the device list cleared.
        DataModule.releaseInstance();

        // 所有连接断开
        List<Device> cameras = DeviceManager.getInstance().getDevices();
        for (Device camera : cameras) {
            camera.getConnection().disconnect();
        }
        DeviceManager.getInstance().clear();
        AudioPlayer.reset();
        NotificationHelper.getInstance().cancelAll();
        // The heartbeat stops before netClose(3). userInfo is then set to null, which the -10110
        // and password-change handlers read as logged out.
        PlatformManager.getInstance().stopHeartBeat();
        PlatformManager.getInstance().netClose(3);
        UlifeplusApp.instance.userInfo = null;
        // 退出的时候，设置为非Wifi直连连接
        AddDeviceInfo.isAddByAp = false;

        // Resetting firstLogin makes the next accepted login open the connection, and so register
        // push, again.
        CloudModule.firstLogin = true;

        // A server-mode change skips the redirect. Otherwise the login screen starts in a new,
        // cleared task, which allows context to be a non-Activity context, and all tracked
        // activities are finished.
        if (!isChangeServerMode) {
            Intent intent = new Intent(context, LoginActivityCM.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (otherModifyPsw) {
                // Set only on the modifyPWDNotify path.
                intent.putExtra(PrefKeys.otherModifyKey, true);
            }
            context.startActivity(intent);
            AppManager.getInstance().finishAll();
        }
        // Always returns true, whatever the teardown steps did.
        return true;
    }


    /**
     * 发送命令，通过seq区分
     *
     * @param deviceId
     * @param seq
     */
    public boolean getCloudOssInfo(String deviceId, int seq) {
        // CloudApi calls send the static token and user name, so they need an accepted login;
        // before one, the token is "".
        return CloudApi.getInstance().getCloudOssInfo(deviceId, token, userName, seq);
    }

    /**
     * Same token and user-name pattern, asking for count entries from start.
     */
    public boolean getCloudStreamUrlListByCount(String uid, int type, long start, int count) {
        return CloudApi.getInstance().getCloudStreamUrlListByCount(uid, type, start, count, token, userName);
    }

    /**
     * Asks for the range from start to end with the session token and user name.
     */
    public boolean getCloudStreamUrlList(String uid, int type, long start, long end) {
        return CloudApi.getInstance().getCloudStreamUrlList(uid, type, start, end, token, userName);
    }

    /**
     * 发送一次int 命令
     *
     * @param uid
     */
    public boolean modifySubDeviceName(String uid, int channel, String name) {
        // Sends the new name for one channel of a device.
        return PlatformManager.getInstance().modifySubDeviceName(uid, channel, name);
    }

    /**
     * 发送一次long 命令
     *
     * @param uid
     */
    public boolean getAllCloudAlarmVideoList(String uid, long start, long end, int seq) {
        // Same token pattern as getCloudOssInfo, passing seq through to CloudApi.
        return CloudApi.getInstance().getAllCloudAlarmVideoList(uid, start, end, token, userName, seq);
    }


    /**
     * Asks for one day's messages (getMsg).
     *
     * @param date        the day, yyyyMMdd
     * @param deviceId    only this device's messages; "" for all
     * @param startId     messages older than this id; -1 from the newest
     * @param cameraId
     * @param limit       at most this many messages
     * @param subdeviceId
     */
    public boolean requestMessages(String date, String deviceId, int startId, int cameraId, int limit, int subdeviceId) {
        // getMsg receives the recorded user name, the current session and the package name, with
        // subdeviceId placed before limit.
        String uuid = AppUtils.getDeviceUniqueId(PlatformContext.getContext());
        String pName = PlatformContext.getContext().getPackageName();
        return PlatformManager.getInstance().getMsg(CloudModule.userName, session(), date, pName, deviceId, startId, cameraId, subdeviceId, limit);
    }

    /**
     * Forwards the request with the session token and user name.
     */
    public boolean sendTripleRequest(String uid, String pLength, String action) {
        return CloudApi.getInstance().sendTripleRequest(uid, pLength, action, token, userName);
    }

    /**
     * Adds sub-device subId under device uid, using the given code and type.
     */
    public boolean addSubDevice(String uid, String subId, String code, int type) {
        return PlatformManager.getInstance().addSubDevice(uid, subId, code, type);
    }

    /**
     * Forwards the url and check values with the token and user name.
     */
    public boolean sendQuadRequest(String uid, String url, String checkoutName, String checkcodeValue) {
        return CloudApi.getInstance().sendQuadRequest(uid, url, checkoutName, checkcodeValue, token, userName);
    }

    /**
     * Arguments are forwarded in the given order, version3 before version2, matching how the
     * firmware check in onPlatResult fills them.
     */
    public boolean queryNewerVersion(String uid, String version0, String version1, String version3, String version2, String hardwareVersion) {
        return PlatformManager.getInstance().queryNewerVersionUps(uid, version0, version1, version3, version2, hardwareVersion);
    }

    /**
     * 登录
     *
     * @param mUserName
     * @param mPassword
     * @param mobileCN
     * @param enc
     */
    public boolean login(String mUserName, String mPassword, String mobileCN, boolean enc) {
        // A user-initiated login: loginInternal is told it is not a token login, so existing
        // device connections are dropped first.
        return loginInternal(mUserName, mPassword, false, mobileCN, enc);
    }

    /**
     * Device connections are torn down only for a fresh login; the heartbeat re-login keeps them.
     */
    private boolean loginInternal(String mUserName, String mPassword, boolean isTokenLogin, String mobileCN, boolean enc) {
        if (!isTokenLogin) {
            List<Device> cameras = DeviceManager.getInstance().getDevices();
            for (Device camera : cameras) {
                camera.getConnection().disconnect();
            }
            DeviceManager.getInstance().clear();
            AudioPlayer.reset();
        }
        CloudModule.userName = mUserName;
        // The stored password is encrypted when enc is set, yet the platform receives mPassword
        // together with the enc flag. The heartbeat re-login later sends this stored value with
        // enc false.
        CloudModule.password = enc ? encryptPassword(mPassword) : mPassword;
        CloudModule.mobileCn = mobileCN;
        // The fields above are set before the request, so the login result can be checked against
        // userName.
        return PlatformManager.getInstance().login(mUserName, mPassword, mobileCN, enc);
    }


    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     */
    public boolean modifyUserPassword(String oldPassword, String newPassword, boolean enc) {
        // Requires a logged-in user, since it reads userInfo's name directly.
        String mUserName = UlifeplusApp.instance.userInfo.userName;
        // The new password is held here until a successful modifyUserPassword result copies it
        // into userInfo.
        CloudModule.password = enc ? encryptPassword(newPassword) : newPassword;
        return PlatformManager.getInstance().modifyUserPassword(mUserName, oldPassword, newPassword, enc);
    }

    public boolean bindSmartDevice(String uid, String deviceName, boolean withQr, String sessionId, int deviceType) {
        // The platform call's outcome is ignored; this always returns true. shareSmartDevice does
        // the same.
        PlatformManager.getInstance().bindSmartDevice(uid, deviceName, withQr, sessionId, deviceType, "", "", "");
        return true;
    }

    public boolean unbindSmartDevice(String uid, boolean isOwner) {
        String mUserName = UlifeplusApp.instance.userInfo.userName;
        // Delegates to the three-argument overload with the current session; it reads userInfo
        // first, so it requires a logged-in user.
        return unbindSmartDevice(uid, session(), isOwner);
    }

    public boolean bindSmartDevice(String uid, boolean withQr, String deviceName, int deviceType) {
        String mUserName = UlifeplusApp.instance.userInfo.userName;
        // Delegates with the current session, reordering arguments for the five-argument overload;
        // it also requires a logged-in user.
        bindSmartDevice(uid, deviceName, withQr, session(), deviceType);
        return true;
    }

    /**
     * 同步设备列表
     *
     * @param cameras
     */
    public boolean getAllDevicesSetMenuInfo(List<Device> cameras) {
        // Sends the given devices to CloudApi's list sync with the session token and user name.
        return CloudApi.getInstance().syncDeviceList(cameras, token, userName);
    }

    public boolean getPinPortStatus(String... uids) {
        // Called by the device-list handler with the uids of type-5 devices; the results fill each
        // device's pinPortStatusMap.
        return PlatformManager.getInstance().getPinPortStatus(uids);
    }

    public boolean setDevPushStatus(String[] uids, boolean[] states) {
        // uids and states are parallel arrays, sent with the user name, session, device id and
        // package name.
        String uuid = AppUtils.getDeviceUniqueId(PlatformContext.getContext());
        String pName = PlatformContext.getContext().getPackageName();
        // The uuid is passed twice, as in getDevPushStatus.
        return PlatformManager.getInstance().setDevPushStatus(CloudModule.userName, session(), uuid, pName, uids, states);
    }

    /**
     * 移除回调接口
     *
     * @param callback
     */
    public void removeCallback(ResultListener callback) {
        Logger.debug("addCallback", "removeCallback::" + callback + "::" + callbacks);
        // Removing a listener that isn't present does nothing.
        callbacks.remove(callback);
    }

    public boolean checkNewerVersion(String devType) {
        // The device-list handler passes the recorded user name here.
        return PlatformManager.getInstance().checkNewerVer(devType);
    }

    public boolean checkDeviceBindStatus(String deviceId) {
        // Uses the current session.
        return PlatformManager.getInstance().checkDevcieBindStatus(deviceId, session());
    }

    public boolean checkDeviceRegister(String deviceId) {
        // Uses the current session; its result reaches callbacks only after a 500 ms delay.
        return PlatformManager.getInstance().checkDeviceRegister(deviceId, session());
    }

    public boolean getSceneTaskList(String userName, String deviceId) {
        // Sends the caller's userName, not the recorded one.
        return PlatformManager.getInstance().getSceneTaskList(userName, deviceId);
    }

    public boolean getShareUserList(String deviceId) {
        return PlatformManager.getInstance().getShareUserList(deviceId);
    }

    public boolean querySubDevReport(String deviceId) {
        return PlatformManager.getInstance().querySubDevReport(deviceId);
    }

    public boolean getCloudAlarmVideoListByTime(String deviceId, long start, long end, int seq) {
        return CloudApi.getInstance().getCloudAlarmVideoListByTime(deviceId, start, end, token, userName, seq);
    }

    public boolean sendBoundPair(String cmd, String userName) {
        // The userName parameter is what CloudApi receives; the recorded user name is not sent.
        return CloudApi.getInstance().sendBoundPair(cmd, token, userName);
    }

    public boolean sendBoundTriple(String connectionMode, String action, String slot) {
        // Passes userName before token, the reverse of most calls here.
        return CloudApi.getInstance().sendBoundTriple(connectionMode, action, slot, userName, token);
    }

    public boolean shareSmartDevice(String sharedUserName, String deviceId, String messageToken, int deviceType) {
        // Shares through the bind call, using the current session and the message token.
        PlatformManager.getInstance().bindSharedSmartDevice(deviceId, sharedUserName, false, session(), deviceType, messageToken, "", "");
        return true;
    }


    public boolean unbindSmartDevice(String uid, String sessionId, boolean isOwner) {
        // Uses the caller's session instead of reading session().
        return PlatformManager.getInstance().unbindSmartDevice(uid, sessionId, isOwner);
    }

    public boolean getDevPushStatus() {
        // Also sent after every successful device list; its result sets each matching device's
        // push flag.
        String uuid = AppUtils.getDeviceUniqueId(PlatformContext.getContext());
        String pName = PlatformContext.getContext().getPackageName();
        return PlatformManager.getInstance().getDevPushStatus(CloudModule.userName, session(), uuid, pName);
    }

    public boolean getDeviceList() {
        // The result is handled in onPlatResult's getDeviceList case, which drives the follow-up
        // queries.
        return PlatformManager.getInstance().getDeviceList(session());
    }

    public boolean sendCipherPair(String uid, String cmd) {
        return CloudApi.getInstance().sendCipherPair(uid, CloudModule.token, CloudModule.userName, cmd);
    }

    public boolean sendCipherTriple(String uid, String data, String cmd) {
        // Sends only the token, without the user name.
        return CloudApi.getInstance().sendCipherTriple(uid, data, cmd, token);
    }


    public boolean forceUnbindDevice(String deviceId) {
        return PlatformManager.getInstance().forceUnbindDevice(deviceId);
    }

    public boolean sendDevicePair(String action, String userName) {
        // Both the userName argument and the recorded user name are sent.
        return CloudApi.getInstance().sendDevicePair(action, userName, CloudModule.token, CloudModule.userName);
    }

    public boolean isTokenValid() {
        // Checks the stored token for the recorded user.
        return CloudApi.getInstance().checkToken(CloudModule.token, CloudModule.userName);
    }

    public boolean sendDeviceTokenRequest(String cmd) {
        return CloudApi.getInstance().sendDeviceTokenRequest(cmd, CloudModule.token, CloudModule.userName);
    }

    public boolean requestTransferCloudService(String mUserName, String cmd) {
        // mUserName is sent alongside the recorded user name and token.
        return CloudApi.getInstance().sendTokenPair(mUserName, CloudModule.token, CloudModule.userName, cmd);
    }


    public boolean requestQueryOrder(String cmd) {
        return CloudApi.getInstance().sendUserRequest(cmd, CloudModule.token, CloudModule.userName);
    }

    public boolean getPackageList(String deviceId) {
        return CloudApi.getInstance().getPackageList(deviceId, token, userName);
    }

    public boolean getSubDevListRecord(String deviceId) {
        // Uses the current session.
        return PlatformManager.getInstance().getSubDevListRecord(deviceId, session());
    }

    public boolean getUserForceDev() {
        // Uses the recorded user name rather than the session.
        return PlatformManager.getInstance().getUserForceDev(userName);
    }

    public boolean checkAppVersion(String version, String appId) {
        return PlatformManager.getInstance().checkAppVersion(version, appId);
    }

    public boolean unregisterPush() {
        // Sends the recorded user name, the current session and the token saved by registerPush,
        // so it must run before the session ends, as logoutAndRedirect arranges.
        String uuid = AppUtils.getDeviceUniqueId(PlatformContext.getContext());
        String pName = PlatformContext.getContext().getPackageName();
        return PlatformManager.getInstance().unRegistPush(CloudModule.userName, session(), CloudModule.googleToken, pName);
    }



    public boolean sendPushRequest(String connectionMode) {
        return CloudApi.getInstance().sendPushRequest(connectionMode, CloudModule.token, CloudModule.userName);
    }

    public boolean modifyDeviceName(String deviceId, String name) {
        // Renaming goes through the generic attribute call with the key "deviceName".
        return PlatformManager.getInstance().modifyDeviceAttr(deviceId, session(), "deviceName", name);
    }

    public boolean sendHubRequest(String connectionMode) {
        return CloudApi.getInstance().sendHubRequest(connectionMode, CloudModule.token, CloudModule.userName);
    }

    public boolean getCloudSetMenuInfo(String connectionMode, String cmd) {
        return CloudApi.getInstance().sendHubPair(connectionMode, cmd, CloudModule.token, CloudModule.userName);
    }

    public boolean getDevSensorList(String prefix) {
        // prefix must be set before the request so the result writes to the right preferences
        // file. A second call made before the first result arrives changes where that result goes.
        CloudModule.prefix = prefix;
        return PlatformManager.getInstance().getDevSensorList(session());
    }

    public boolean unbindSharedSmartDevice(String sharedUserName, String deviceId) {
        // Passes false as the third argument.
        return PlatformManager.getInstance().unbindSharedSmartDevice(deviceId, sharedUserName, false);
    }

    public boolean sendSubDeviceRequest(String cmd) {
        return CloudApi.getInstance().sendSubDeviceRequest(cmd, token, userName);
    }


    public boolean sendRecordRequest(String connectionMode) {
        // Sends the token only, without the user name.
        return CloudApi.getInstance().sendRecordRequest(connectionMode, token);
    }


    public boolean sendSnapshotRequest(String cmd) {
        return CloudApi.getInstance().sendSnapshotRequest(cmd, token, userName);
    }

    public boolean sendStatusRequest(String cmd) {
        return CloudApi.getInstance().sendStatusRequest(cmd, token, userName);
    }

    public boolean getSubDeviceList(String deviceId) {
        // Asks without a session, unlike getSubDevListRecord.
        return PlatformManager.getInstance().getSubDeviceList(deviceId);
    }
}
