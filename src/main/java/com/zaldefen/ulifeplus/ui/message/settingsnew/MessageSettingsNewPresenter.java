/*
 * Loads each device's push-message setting from the cloud and writes changes back, keeping the
 * last loaded list as state shared with the screen. queryPushStatus and updatePushStatus only
 * start a request, and both answers come back through onPlatResult, which hides loading for every
 * result. A query reply is filtered to devices that DeviceManager knows and is then handed to the
 * view. A successful update copies every listed status onto the matching Device objects.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageSettingsNewPresenter extends BasePresenter<MessageSettingsNewView> {

    /**
     * Index-aligned with the rows on screen: it is replaced by the same list passed to
     * showPushStatus, and updatePushStatus looks entries up by row position.
     */
    private List<MessagePushStatus> pushStatusList = new ArrayList<>();

    public void queryPushStatus() {
        restartLoading();
        CloudModule.getInstance().getDevPushStatus();
    }

    public void updatePushStatus(int position, boolean isOpen) {
        restartLoading();
        // The entry changes before the request is sent. The request carries only this one device,
        // so toggling row 2 sends one id and one flag.
        pushStatusList.get(position).setStatus(isOpen);
        String[] deviceIds = new String[]{pushStatusList.get(position).getDeviceId()};
        boolean[] status = new boolean[]{pushStatusList.get(position).isStatus()};
        CloudModule.getInstance().setDevPushStatus(deviceIds, status);
    }

    @Override
    public void onPlatResult(PlatResult result) {
        hideLoading();
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        if (PlatResult.PlatCmd.getDevPushStatus == platCmd) {
            if (responseCode == 0) {
                Map<String, Boolean> pushMap = ((GetDevPushStatusResult)result).getDevPushStatus();
                if (pushMap != null) {
                    Iterator iterator = pushMap.keySet().iterator();
                    List<MessagePushStatus> messagePushStatuses = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String deviceId = (String)iterator.next();
                        // Ids unknown to DeviceManager are dropped, so the adapter can look up
                        // each remaining id to get its name.
                        if (DeviceManager.getInstance().findDevice(deviceId)!=null) {
                            boolean pushStatus = pushMap.get(deviceId);
                            MessagePushStatus messagePushStatus = new MessagePushStatus(deviceId, pushStatus);
                            messagePushStatuses.add(messagePushStatus);
                        }
                    }
                    pushStatusList = messagePushStatuses;
                    view.showPushStatus(messagePushStatuses);
                }
                // A success reply with a null map leaves both the list and the screen as they
                // were.
                return;
            }
        } else if (PlatResult.PlatCmd.setDevPushStatus == platCmd) {
            if (responseCode == 0) {
                //更新本地状态
                for (int i = 0; pushStatusList != null && i < pushStatusList.size(); i++) {
                    MessagePushStatus status = pushStatusList.get(i);
                    Device device = DeviceManager.getInstance().findDevice(status.getDeviceId());
                    if (device != null) {
                        device.setPushMsgOpen(status.isStatus());
                    }
                }
                return;
            }
        } else {
            return;
        }
        // Only a failed get or set reply reaches this line, because every other command returned
        // earlier.
        showToast((CharSequence) ErrorMessages.getMessage(responseCode));
    }

    @Override
    public void onDevResult(String uuid, DevResult result) {
    }
}
