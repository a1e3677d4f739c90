/*
 * Holds the state and platform calls behind the cloud service detail screen. parseIntent takes the
 * launched device's entry out of the passed list, keeps the other non-removed devices as transfer
 * targets, builds the title and works out the multi-channel flag and the sub-devices. Replies
 * arrive in onPlatResult: the plan list goes to the view, a removed multi-channel device then
 * fetches its sub-device record, a transfer finishes the screen with result 1, and a paid or free
 * order sets result 2 and needRefresh. A transfer runs in two steps: device messages are deleted
 * first, and the transfer request is sent when onNetEvent sees that deletion.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import app.platform.entity.SubDeviceInfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.obravia.platform.api.result.GetSubDevListRecordResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.cloud.api.result.CloudStoreResult;
import com.zaldefen.ulifeplus.cloud.api.result.OrderResult;
import com.zaldefen.ulifeplus.cloud.db.event.DataEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudDetailPresenter extends BasePresenter<CloudDetailView> {

    /**
     * The entry for the launched device. parseIntent sets it, and both this class and the view
     * read it without null checks.
     */
    protected DeviceCloudServiceInfo cloudServiceInfo;

    private String devCap; //子设备能力

    protected String title;

    /**
     * Built from the local device for a live device, or from the platform reply for a removed one.
     * It stays null if neither source gives any entries.
     */
    protected List<SubDeviceInfo> subDevices;

    /**
     * Set by a successful order or free-plan result, then read and cleared by the view's onStart.
     */
    protected boolean needRefresh = false;

    /**
     * After parseIntent, this holds only the other devices whose status is not 7. Its order
     * matches the rows of the transfer dialog, which is why a row index selects the device.
     */
    private List<DeviceCloudServiceInfo> cloudServiceInfoList;

    protected boolean isMultiSplit = false; //是否是分通道设备

    private boolean isRemovedDevice = false; //是否是已被移除的设备

    /**
     * Set when a transfer is confirmed, and read by both the delete-message event and the transfer
     * reply.
     */
    private String transferTargetDeviceId;

    public void parseIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
        cloudServiceInfoList = intent.getParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST");

        /*
         * 将当前传入的设备排除在cloudServiceInfoList之外,并过滤掉被移除了的设备
         * （cloudSetMenuInfo != null && cloudSetMenuInfo.status == "7" ：设备被移除）
         */
        Iterator<DeviceCloudServiceInfo> iterator = cloudServiceInfoList.iterator();
        // Entries are removed through the iterator so the list can shrink while it is walked. For
        // example, with deviceId A and entries [A, B with status 7, C with status 1, D with no
        // plan], the list ends as [C, D] and cloudServiceInfo is A. The current device is taken
        // out even when its own status is 7.
        while (iterator.hasNext()) {
            DeviceCloudServiceInfo deviceCloudServiceInfo = iterator.next();
            if (TextUtils.equals(deviceId, deviceCloudServiceInfo.getDeviceId())) {
                cloudServiceInfo = deviceCloudServiceInfo;
                iterator.remove(); //将当前传入的设备排除在外
                continue;
            }
            if ((deviceCloudServiceInfo.getCloudSetMenuInfo() != null)
                    && TextUtils.equals("7", deviceCloudServiceInfo.getCloudSetMenuInfo().getStatus())) {
                iterator.remove(); //过滤已被移除的设备
                continue;
            }
        }

        // Requires a matching entry in the list, because cloudServiceInfo is read here without a
        // check.
        title = cloudServiceInfo.getDeviceName();

        //已被移除的设备 ==> 获取到子设备能力并判断是否是多通道设备
        if ((cloudServiceInfo.getCloudSetMenuInfo() != null)
                && TextUtils.equals("7", cloudServiceInfo.getCloudSetMenuInfo().getStatus())) {
            isRemovedDevice = true;
            // An empty name becomes the old-device string; otherwise the removed-device suffix is
            // added to the name.
            title = TextUtils.isEmpty(title) ? activity.getString(R.string.old_device)
                    : title + activity.getString(R.string.dev_has_removed);
            devCap = cloudServiceInfo.getDevCap();
            // The fourth character of devCap sets the flag. For example, "0001" gives true, while
            // "001" is too short and leaves the flag false.
            if (!TextUtils.isEmpty(devCap) && devCap.length() >= 4)
                isMultiSplit = (devCap.charAt(3) == '1');
        } else {
            // A live device takes the flag from its local DeviceManager entry. If no entry is
            // found, isMultiSplit stays false.
            Device device = DeviceManager.getInstance().findDevice(deviceId);
            if (device != null) isMultiSplit = device.isMultiSplit;
            //获取子设备列表
            if (isMultiSplit && device.subDeviceListIsNotEmpty()) {
                // Each local sub-device is copied into a SubDeviceInfo, with isOnline mapped to 1
                // or 0, so the dialog and playback code handle live and removed devices with one
                // type.
                subDevices = new ArrayList<>();
                for (Device.SubDevice subDevice : device.subDevList) {
                    SubDeviceInfo subDeviceInfo = new SubDeviceInfo();
                    subDeviceInfo.subDevName = subDevice.subDevName;
                    subDeviceInfo.chnNum = subDevice.chnNum;
                    subDeviceInfo.devId = subDevice.devId;
                    subDeviceInfo.subId = subDevice.subId;
                    subDeviceInfo.onlineStatus = subDevice.isOnline ? 1 : 0;
                    subDevices.add(subDeviceInfo);
                }
            }
        }
        debug.log.util.core.Logger.log("CloudDetailPresenter", "parseIntent >>> mTitle=" + title);
        debug.log.util.core.Logger.log("CloudDetailPresenter", "parseIntent >>> mSubDevCap=" + devCap);
        debug.log.util.core.Logger.log("CloudDetailPresenter", "parseIntent >>> isMultiSplit=" + isMultiSplit);
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        debug.log.util.core.Logger.log("CloudDetailPresenter", "OnPlatformEvent >>> platResult=" + platResult);
        if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudstoreService) {
            hideLoading();
            // A non-zero code skips the list, so the view keeps its earlier records.
            if (platResult.getResponseCode() == 0) {
                CloudStoreResult cloudStoreResult = (CloudStoreResult) platResult;
                view.showCloudSetMenus(cloudStoreResult.getMenuInfoList());
            }
            // This check runs whatever the response code, so a removed multi-channel device always
            // goes on to ask the platform for the sub-devices it had.
            if (isMultiSplit && isRemovedDevice) {
                restartLoading();
                connectionRegistry.getSubDevListRecord(deviceId);
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getSubDevListRecord) {
            hideLoading();
            GetSubDevListRecordResult getSubDevListRecordResult = (GetSubDevListRecordResult) platResult;
            List<SubDeviceInfo> subDeviceInfoList = getSubDevListRecordResult.subDevList;
            // A null or empty reply leaves any earlier subDevices in place.
            if (subDeviceInfoList != null && !subDeviceInfoList.isEmpty()) {
                subDevices = new ArrayList<>();
                subDevices.addAll(getSubDevListRecordResult.subDevList);
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.transferCloudService) {
            hideLoading();
            if (platResult.getResponseCode() == 0) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CLOUD_DEVICE_ID", transferTargetDeviceId);
                // Result code 1 carries the target device id back to the caller, which started
                // this screen with request code 100.
                activity.setResult(1, intent);
                activity.finish();
            } else {
                showToast(activity.getString(R.string.set_failed));
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.queryOrder) {
            OrderResult orderResult = (OrderResult) platResult;
            // Only a successful query whose order status is "1" counts. In any other case the
            // result and needRefresh are left as they were.
            if (platResult.getResponseCode() != 0 || !TextUtils.equals("1", orderResult.status)) {
                return;
            }
            // Result 2 tells the caller that the plan changed, and needRefresh makes the view's
            // onStart fetch the plan again.
            activity.setResult(2);
            needRefresh = true;
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.paymentFree) {
            if (platResult.getResponseCode() != 0) {
                return;
            }
            // 赠送免费云服务成功
            activity.setResult(2);
            needRefresh = true;
        }
    }

    @Override
    public void onDevResult(String devId, DevResult devResult) {

    }

    @Override
    public void onNetEvent(DataEvent dataEvent) {
        super.onNetEvent(dataEvent);
        debug.log.util.core.Logger.log("CloudDetailPresenter", "onDataEvent >>> dataResult.getCmd()=" + dataEvent.getCmd());
        switch (dataEvent.getCmd()) {
            case deleteDevicePushMsg://同步删除设备状态
                // This second transfer step uses the target that transferCloudService stored.
                connectionRegistry.requestTransferCloudService(deviceId, transferTargetDeviceId);
                break;
        }
    }

    /**
     * 调用转移接口
     */
    public void transferCloudService(String toDeviceName) {
        restartLoading();
        // The target has to be stored before the deletion, because onNetEvent reads it when it
        // sends the transfer request.
        transferTargetDeviceId = toDeviceName;
        dataListener.deleteDeviceMessages(deviceId);
    }

    public void registerNetReceiver() {
        restartLoading();
        // The reply comes back in onPlatResult as getCloudstoreService.
        connectionRegistry.sendHubRequest(deviceId);
    }

    /**
     * 显示要转移的云服务列表,选中那个云服务需要转移到那个设备上
     */
    public AlertDialog buildTransferDialog() {
        List<String> deviceNames = new ArrayList<>();
        // The names follow the order of cloudServiceInfoList, so the row index in the click
        // handler selects the same entry.
        for (DeviceCloudServiceInfo deviceCloudServiceInfo : cloudServiceInfoList) {
            deviceNames.add(deviceCloudServiceInfo.getDeviceName());
        }
        // Shows a toast and returns null when no other device is available; the view checks for
        // that null.
        if (deviceNames.isEmpty()) {
            showToast(activity.getString(R.string.nothing_to_choose));
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.rebinding_cloud_service_notice));
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.item_select_transfer_service_device_list,
                R.id.tv_device_name, deviceNames);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm button passes the chosen entry's device id to transferCloudService.
                final DeviceCloudServiceInfo deviceCloudServiceInfo = cloudServiceInfoList.get(which);
                //显示确认提示框（取消）（确定）
                DialogUtils.showDialog(activity, activity.getString(R.string.confirm_choose_device_notice)
                                + deviceCloudServiceInfo.getDeviceName(),
                        activity.getString(R.string.transfer_cloud_service_notice), true,
                        activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null, null,
                        activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //调用转移接口
                                transferCloudService(deviceCloudServiceInfo.getDeviceId());
                            }
                        });
            }
        });
        return builder.create();
    }

    /**
     * 弹出窗让用户选择子设备通道
     */
    public AlertDialog buildSubDeviceDialog() {
        List<String> subDeviceNames = new ArrayList<>();
        // Requires subDevices to be non-null; the view checks this before calling.
        for (SubDeviceInfo subDeviceInfo : subDevices) {
            subDeviceNames.add(subDeviceInfo.subDevName);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.choose_sub_device));
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.item_select_transfer_service_device_list,
                R.id.tv_device_name, subDeviceNames);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final SubDeviceInfo subDeviceInfo = subDevices.get(which);
                // A removed device plays by devId, subId, name and the saved devCap. A live one
                // plays by devId and channel number.
                if (isRemovedDevice) {
                    CloudPlayActivity.startSubDevice(activity, subDeviceInfo.devId, subDeviceInfo.subId,
                            subDeviceInfo.subDevName, devCap);
                } else {
                    CloudPlayActivity.start(activity, subDeviceInfo.devId,
                            subDeviceInfo.chnNum, 2, 0, false, true, -1L);
                }
            }
        });
        return builder.create();
    }

    /**
     * 查询云存储订单
     */
    public void queryPayment() {
        restartLoading();
        // The reply arrives in onPlatResult as queryOrder.
        connectionRegistry.requestQueryOrder(deviceId);
    }
}
