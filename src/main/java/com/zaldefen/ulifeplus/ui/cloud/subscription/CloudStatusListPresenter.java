/*
 * The presenter runs its requests in sequence. registerNetReceiver fetches menu info for every
 * device known to DeviceManager, and a non-empty answer triggers unregisterNetReceiver to fetch
 * the forced device list. On that answer, status "7" devices get their name and capability filled
 * in, and the list goes to the view. A getCloudCurrentService result is passed straight to
 * updateMenuInfo. Each request shows loading, and each handled result hides it.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import app.platform.entity.ForceDevInfo;

import android.text.TextUtils;

import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.cloud.api.result.CloudCurrentServiceResult;
import com.zaldefen.ulifeplus.cloud.api.result.CloudServiceListResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.base.BasePresenter;

import debug.log.util.core.Logger;

import java.util.List;

/**
 * Loads the cloud service status of all devices, completes the devices in status "7"
 * from the forced device list and refreshes the current service of a single device.
 */
public class CloudStatusListPresenter extends BasePresenter<CloudStatusView> {
    /**
     * Stays -1 until the activity records a tapped row.
     */
    protected int clickedPosition = -1;

    /**
     * Set by the first response and read by the second. The view receives this same list.
     */
    private List<DeviceCloudServiceInfo> deviceList;

    @Override
    public void onPlatResult(PlatResult event) {
        Logger.log("CloudStatusListPresenter", "OnPlatformEvent >>> platResult="+event);
        if(event.getPlatCmd() == PlatResult.PlatCmd.getAllDevicesSetMenuInfo){
            hideLoading();
            // A non-zero response code, or a null or empty list, ends the chain here, so
            // showDeviceList is never called.
            if(event.getResponseCode() == 0){
                CloudServiceListResult cloudServiceListResult = (CloudServiceListResult) event;
                deviceList = cloudServiceListResult.getDeviceList();
                //查询所有设备强制更新列表
                if(!(deviceList == null || deviceList.isEmpty())){
                    unregisterNetReceiver();
                }

            }
        }else if(event.getPlatCmd() == PlatResult.PlatCmd.getUserForceDev){
            hideLoading();
            if(event.getResponseCode() == 0){
                GetUserForceDevResult getUserForceDevResult = (GetUserForceDevResult) event;
                List<ForceDevInfo> forceDevList = getUserForceDevResult.forceDevList;
                if(!(forceDevList == null || forceDevList.isEmpty())){
                    // Relies on deviceList from the earlier menu-info response.
                    for (DeviceCloudServiceInfo deviceCloudServiceInfo : deviceList) {
                        CloudSetMenuInfo cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
                        if(cloudSetMenuInfo != null && TextUtils.equals(cloudSetMenuInfo.getStatus(), "7")){
                            for (ForceDevInfo forceDevInfo : forceDevList) {
                                // The first forced entry with the same device id wins.
                                if(deviceCloudServiceInfo.getDeviceId().equals(forceDevInfo.deviceId)){
                                    deviceCloudServiceInfo.setDeviceName(forceDevInfo.deviceName);
                                    deviceCloudServiceInfo.setDevCap(forceDevInfo.devCap);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Called whatever the response code, so a failed forced-device request still shows the
            // unenriched list.
            view.showDeviceList(deviceList);
        }else if(event.getPlatCmd() == PlatResult.PlatCmd.getCloudCurrentService){
            hideLoading();
            CloudCurrentServiceResult cloudCurrentServiceResult = (CloudCurrentServiceResult) event;
            // The response code is not checked here; the menu info is forwarded as is.
            view.updateMenuInfo(cloudCurrentServiceResult.getMenuInfo());
        }
    }

    @Override
    public void onDevResult(String devId, DevResult event) {
    }

    public void unsubscribe(String deviceId){
        // Shows loading before the request; the getCloudCurrentService branch hides it again.
        restartLoading();
        connectionRegistry.sendPushRequest(deviceId);
    }

    public void registerNetReceiver(){
        restartLoading();
        connectionRegistry.getAllDevicesSetMenuInfo(DeviceManager.getInstance().getDevices());
    }

    public void unregisterNetReceiver(){
        restartLoading();
        connectionRegistry.getUserForceDev();
    }
}
