/*
 * Drives the main device list from three sources: network changes, platform results and per-device
 * results. It updates the shared Device objects from DeviceManager and then pushes lists to
 * MainView. For NVRs (deviceType 2), a connect is followed by getDevChnNum and then createDevChn.
 * createChn holds the last createDevChn code, reset to 0 before each reconnect, and the value 9
 * ends the sequence. As a Runnable, the presenter posts itself on handler6 to re-fetch the device
 * list 5000 ms later; detach cancels that pending call.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import platform.sdk.core.api.model.AppVersionInfo;
import platform.sdk.core.api.model.SubDeviceInfo2;

import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QuerySubDevReportResult;
import com.obravia.platform.api.result.UnbindSmartDeviceResult;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import app.core.sdk.common.thread.TaskExecutor;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.ContextUtils;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings(value = "unchecked")
public class MainPresenter extends BasePresenter<MainView> implements Runnable {

    /**
     * With the initial 0, the first back press always finds more than 2000 ms elapsed and only
     * shows the exit toast.
     */
    long lastExitClickTime = 0;
    boolean isFirstNetEvent = true;//是否为网络监听生效后的第一个事件.
    boolean isFirstStatusNotify = true; //是否为第一次收到设备状态通知

    /**
     * Runs this presenter's run() on the main thread after a delay; it is cancelled in
     * onNetworkChanged, in onPlatResult and in detach.
     */
    Handler handler6 = new Handler(Looper.getMainLooper());

    /**
     * 获取远程apk的MD5摘要
     */
    private String fetchRemoteMd5(String urlpath) {
        // Stays empty when the URL is malformed, the request fails or the Content-MD5 header is
        // absent; callers treat an empty result as no digest.
        String md5 = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlpath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // This blocking request must not run on the main thread; the only caller here runs it
            // on TaskExecutor. A header value of abc123 comes back as ABC123.
            md5 = conn.getHeaderField("Content-MD5");
            if (TextUtils.isEmpty(md5)) {
                md5 = "";
            } else {
                md5 = md5.toUpperCase();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return md5;
    }


    //连网状态改变
    @Override
    public void onNetworkChanged(int status) {

        // The Device objects in this list are changed in place, so every other holder of them sees
        // the new online flags.
        final List<Device> devices = DeviceManager.getInstance().getDevices();

        // -1 means disconnected and 0 or 1 means connected. Any other status returns before
        // isFirstNetEvent is cleared, so it does not count as the first event.
        switch (status) {
            case -1: {
                //网络断开
                for (Device device : devices) {
                    device.setOnline(false);
                    device.setPlatDevOnline(false);
                    if (device.deviceType == 2) { //如果是nvr,createChn状态设置为0
                        device.createChn = 0;
                    }
                }
                // On the first event the devices are only marked offline. Later disconnects also
                // redraw the list and schedule run(), which re-fetches after 5000 ms only if the
                // network is back.
                if (!isFirstNetEvent) {
                    Logger.debug("Main", "----net-11----");
                    view.updateDeviceList(devices);
                    handler6.postDelayed(this, 5000);
                }
                break;
            }
            case 1:
            case 0: {
                //网络连接
                if (!isFirstNetEvent) {
                    // AP模式添加设备，不调用重连。
                    if ( ! AddDeviceInfo.isAddByAp) {
                        Logger.debug("Main", "----net-22----");
                        // The pending delayed retry is cancelled because the fetch happens right
                        // now.
                        handler6.removeCallbacks(this);
                        connectionRegistry.getDeviceList();
                    }
                }
                break;
            }
            default:
                return;
        }

        isFirstNetEvent = false;
    }

    //平台消息处理
    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int resultCode = result.getResponseCode();

        // The unbound device is removed, and the remaining devices are sorted by Device's natural
        // ordering and shown again.
        if (PlatResult.PlatCmd.unbindSmartDevice == cmd && resultCode == 0) { //解绑成功
            String deviceId = ((UnbindSmartDeviceResult) result).getUnbindDeviceId();
            Device device = DeviceManager.getInstance().findDevice(deviceId);
            DeviceManager.getInstance().removeDevice(device);
            final List<Device> devices = DeviceManager.getInstance().getDevices();
            Collections.sort(devices);
            view.showDeviceList(devices);
        } else if (PlatResult.PlatCmd.bindSmartDevice == cmd && resultCode == 0) {
            //绑定成功后(新增设备) 调用重连方法.
            connectionRegistry.getDeviceList();

        } else if (PlatResult.PlatCmd.modifyDeviceAttr == cmd) { //修改设备属性结果
            view.showModifyResult(resultCode);
        } else if (PlatResult.PlatCmd.appGetSubDeviceList == cmd || PlatResult.PlatCmd.getPinPortStatus == cmd) {
            // Sub-device and pin-port results only trigger a redisplay, and only when they
            // succeed.
            if (resultCode == 0) view.showDeviceList(DeviceManager.getInstance().getDevices());
        } else if (PlatResult.PlatCmd.getDeviceList == cmd) {
            final List<Device> devices = DeviceManager.getInstance().getDevices();
            if (resultCode == 0) {
                Collections.sort(devices); //排序.
                view.showDeviceList(devices);
                // After a successful list, each NVR the platform reports online is reset to
                // offline with createChn 0 and reconnected. Its result comes back through
                // onDevResult because this presenter is added as listener first.
                for (Device device : devices) {
                    Logger.debug("Main", "--" + device);
                    // 平台显示NVR在线时，重置状态并重新连接
                    if (device.isPlatDevOnline() && device.deviceType == 2) {
                        device.getConnection().addDevEventListener(this);
                        // findDevice's result is used without a null check, so the uid must be in
                        // DeviceManager.
                        DeviceManager.getInstance().findDevice(device.deviceUid).setOnline(false);
                        DeviceManager.getInstance().findDevice(device.deviceUid).setCreateChn(0);
                        DeviceManager.getInstance().findDevice(device.deviceUid).getConnection().connect(0);

                    }
                    // 如果设备能力集缺失，向设备查询能力集
                    if (device.isPlatDevOnline() && ((TextUtils.isEmpty(device.sDevCap))||device.sDevCap.length()<2)) {
                        if (device.getDevCap() == null) {

                            device.getConnection().addDevEventListener(this);
                            device.getConnection().getDevCapability(0);
                        }
                    }
                }

            } else {
                // When the fetch fails, the empty state is shown only for an empty list. A
                // non-empty list with no network has every device marked platform-offline.
                boolean showEmpty = devices.size() == 0;
                if (!ContextUtils.isNetworkAvailable(activity) && !showEmpty) {
                    for (Device device : DeviceManager.getInstance().getDevices()) {
                        device.setPlatDevOnline(false);
                    }
                }
                view.showEmptyState(showEmpty);
            }


        } else if (PlatResult.PlatCmd.checkAppVersion == cmd) {

            if (resultCode == 0) {
                CheckAppVersionResult checkResult = (CheckAppVersionResult) result;
                Logger.debug("MainPresenter", "CheckAppVersionResult=" + checkResult.toString());
                AppVersionInfo appVersion = checkResult.getAppVersion();
                Logger.debug("MainPresenter", "appVersion=" + appVersion.toString());

                final UpdateInfo updateInfo = UpdateInfo.getInstance();
                updateInfo.setApkUrl(appVersion.apkUrl);
                updateInfo.setNewVersionName(appVersion.versionName);
                updateInfo.setNewVersionCode(appVersion.versionCode);
                updateInfo.setUpdateContent(appVersion.updateContent);

                // Only a strictly higher remote versionCode counts: remote 42 against installed 41
                // needs an update, 41 against 41 does not.
                boolean needUpdate = updateInfo.getNewVersionCode() > AppUtils.getAppVersionCode(activity);
                if (needUpdate) {
                    // The MD5 fetch does network I/O, so it runs on TaskExecutor. UpdateActivity
                    // opens only if a digest came back, and autoUpdate is cleared first.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            updateInfo.setAutoUpdate(false);
                            updateInfo.setMd5(fetchRemoteMd5(updateInfo.getApkUrl()));
                            Logger.debug("MainPresenter", "updateInfo.getMd5()=" + updateInfo.getMd5());
                            if (!TextUtils.isEmpty(updateInfo.getMd5())) {
                                UpdateActivity.start(activity, updateInfo);
                            }
                        }
                    });

                }
                // The flag is set at once, before and regardless of the MD5 fetch.
                view.setUpdateAvailable(needUpdate);
            } else {
                Logger.debug("MainPresenter", "error msg=" + ErrorMessages.getMessage(resultCode));
            }
        } else if (PlatResult.PlatCmd.NotifyDeviceStatus == cmd) {
            final List<Device> devices = DeviceManager.getInstance().getDevices();
            for (Device device : devices) {

                // For each NVR: if platform-online and connected, the channel count is queried
                // unless createChn is already 9. If platform-online but not connected, it is
                // marked offline and reconnected. If platform-offline, createChn is reset to 0.
                if (device.deviceType == 2) {
                    device.getConnection().addDevEventListener(this);
                    if (device.isPlatDevOnline()) {
                        if (device.getConnection().isConnected()) {//已连接 查询通道数
                            if (device.createChn != 9) device.getConnection().getDevChnNum();
                        } else {
                            device.setOnline(false);
                            device.getConnection().connect(0);
                        }
                    } else {
                        DeviceManager.getInstance().findDevice(device.deviceUid).setCreateChn(0);
                    }
                }
            }
            if (devices.size() != 0) {
                Collections.sort(devices);
                view.updateDeviceList(devices);
            }

            // The first notification schedules nothing. Later ones replace any pending retry with
            // one 5000 ms away, so each path through here leaves at most one pending run() from
            // this line.
            if (!isFirstStatusNotify) {
                handler6.removeCallbacks(this);
                handler6.postDelayed(this, 5000);
            }
            isFirstStatusNotify = false;
        } else if (PlatResult.PlatCmd.queryNewerVersion == cmd) {
            if (resultCode == 0) {
                view.refreshList();
            }
        } else if (PlatResult.PlatCmd.querySubDevReport == cmd) {
            // The cast happens before the result code is checked, so this command must always
            // carry a QuerySubDevReportResult.
            QuerySubDevReportResult r = (QuerySubDevReportResult) result;
            if (resultCode != 0) return;
            if (r.subDevList == null || r.subDevList.isEmpty()) return;
            List<SubDeviceInfo2> subDevs = r.subDevList;
            if (subDevs == null || subDevs.isEmpty()) return;

            Iterator<SubDeviceInfo2> it = r.subDevList.iterator();
            // parent is not null-checked; the report's deviceId must be a device already known to
            // DeviceManager.
            Device parent = DeviceManager.getInstance().findDevice(r.deviceId);
            // 添加本地尚未记录的子设备
            while (it.hasNext()) {
                SubDeviceInfo2 sub = it.next();
                Device.SubDevice subDev = parent.findSubDeviceBySubDevId(sub.subDevId);
                if (subDev != null) {
                    continue;
                }
                connectionRegistry.addSubDevice(r.deviceId, sub.subDevId, "DB" + sub.subDevType, sub.subDevType);
            }
        }
    }

    //设备消息处理
    @Override
    public void onDevResult(String deviceUid, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();

        Device device = DeviceManager.getInstance().findDevice(deviceUid);

        // Capability results are handled for any device type, before the NVR-only filter below,
        // and the capability view is refreshed after saving.
        if (DevResult.DevCmd.getDevCapability == cmd && result.getResponseCode() == 0 && device != null) {
            device.saveDevCap(DevCapParser.parse(deviceUid, (GetDevCapabilityResult) result));
            view.refreshCapabilityView();
        }

        // Everything after this concerns the NVR connect, channel-count and channel-creation
        // sequence only.
        if (device == null || device.deviceType != 2) return;

        if (DevResult.DevCmd.connect == cmd) {
            ConnectResult r = (ConnectResult) result;
            // A connect status of 0 moves the NVR on to the channel-count query.
            if (r.getConnectStatus() == 0) {
                //连接成功
                DeviceManager.getInstance().findDevice(deviceUid).getConnection().getDevChnNum();
            }
        } else if (DevResult.DevCmd.getDevChnNum == cmd) {
            GetDevChnNumResult r = (GetDevChnNumResult) result;
            // An NVR already at createChn 9 ignores further counts. A count of 9 goes on to
            // createDevChn(9); any other count resets the device to offline with createChn 0 and
            // reconnects, which starts the sequence again.
            if (DeviceManager.getInstance().findDevice(deviceUid).createChn == 9) return;
            if (r.getDevChnNum() == 9)
                DeviceManager.getInstance().findDevice(deviceUid).getConnection().createDevChn(r.getDevChnNum());
            else {
                //设置失败
                DeviceManager.getInstance().findDevice(deviceUid).setOnline(false);
                DeviceManager.getInstance().findDevice(deviceUid).setCreateChn(0);
                DeviceManager.getInstance().findDevice(deviceUid).getConnection().connect(0);
            }
        } else if (DevResult.DevCmd.createDevChn == cmd) {
            int resultCode = result.getResponseCode();
            // createChn takes the response code itself: 9 redraws the list, and any other code
            // resets the device and reconnects.
            DeviceManager.getInstance().findDevice(deviceUid).setCreateChn(resultCode);
            if (resultCode == 9) {
                List<Device> devices = DeviceManager.getInstance().getDevices();
                view.updateDeviceList(devices);
            } else {
                //设置失败
                DeviceManager.getInstance().findDevice(deviceUid).setOnline(false);
                DeviceManager.getInstance().findDevice(deviceUid).setCreateChn(0);
                DeviceManager.getInstance().findDevice(deviceUid).getConnection().connect(0);

            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        // Cancelling here stops a delayed run() from fetching devices after the presenter is
        // detached.
        handler6.removeCallbacks(this);
    }

    public void queryDeviceStates() {

        // One sub-device report request per device; each answer returns as querySubDevReport in
        // onPlatResult.
        List<Device> devices = DeviceManager.getInstance().getDevices();
        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            connectionRegistry.querySubDevReport(device.deviceUid);
        }

    }

    public boolean exitOnDoubleBack() {
        // Two presses within 2000 ms exit. With the last toast at 10000 ms, a press at 11500 ms
        // (gap 1500) logs out and returns true, while a press at 13000 ms (gap 3000) shows the
        // toast again and returns false.
        if (System.currentTimeMillis() - lastExitClickTime > 2000) {
            lastExitClickTime = System.currentTimeMillis();
            showToast(activity.getString(R.string.exit_tip));
            return false;
        } else {
            connectionRegistry.logout(activity, true);
            return true;
        }
    }

    public void installPendingUpdate() {
        // The version check runs only while autoUpdate is set. Its result arrives as
        // checkAppVersion in onPlatResult, which clears autoUpdate when an update is found.
        if (UpdateInfo.getInstance().isAutoUpdate()) {
            connectionRegistry.checkAppVersion("", activity.getPackageName());
        }
    }

    public void exitApp() {
        // Logout is called with false here, unlike exitOnDoubleBack, then detach cancels any
        // pending retry.
        connectionRegistry.logout(activity, false);
        detach();
    }

    public void reconnectDevices() {
        // No re-fetch while a device is being added in AP mode, matching onNetworkChanged and
        // run().
        if ( ! AddDeviceInfo.isAddByAp) {
            connectionRegistry.getDeviceList();
        }
    }

    @Override
    public void run() {
        // The delayed retry only fetches when the current network type is 0 or 1, the same values
        // onNetworkChanged treats as connected.
        int status = ContextUtils.getNetworkType(activity);
        if (status == 0 || status == 1) {

            // AP模式添加设备，不调用重连。
            if ( ! AddDeviceInfo.isAddByAp) {
                connectionRegistry.getDeviceList();
            }
        }

    }

}
