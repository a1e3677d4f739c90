/*
 * Tracks the device's confirmed record switch and the value being saved. queryRecordSwitch
 * requests the device parameters only for owned devices. A successful get reply sets the confirmed
 * value and ticks the switch; a failed one shows an error and calls finishDelayed. saveRecord
 * stores the requested value and sends it. A successful set reply confirms the value and reports
 * success, while a failure puts the switch back.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

import app.core.sdk.device.entity.DevParamInfo;

public class TFRecordPresenter extends BasePresenter<TFRecordView> {
    /**
     * Confirmed value, false until a get reply or a successful set reply. hasChanged compares
     * against it.
     */
    boolean recordEnabled;
    boolean pendingEnabled;
    Device device;

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int errCode = result.getResponseCode();
        switch (cmd) {
            case getDevParamInfo:
                hideLoading();
                GetDevParamInfoResult res = (GetDevParamInfoResult) result;
                if (errCode == 0) {
                    DevParamInfo paramInfo = res.getDevParamInfo();
                    // Any recordSwitch value other than 1 counts as off.
                    recordEnabled = paramInfo.recordSwitch == 1;
                    view.setRecordChecked(paramInfo.recordSwitch == 1);
                } else {
                    ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(errCode), R.dimen.w_22px);
                    // A failed query shows the error and calls finishDelayed instead of leaving
                    // the switch at its initial state for editing.
                    finishDelayed();
                }
                break;
            case setDevRecord:
                hideLoading();
                if (errCode == 0) {
                    recordEnabled = pendingEnabled;
                    ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                    // onSaveResult closes the activity only when the leave dialog asked for a
                    // save.
                    view.onSaveResult(true);
                    finishDelayed();
                } else {
                    // Failure restores the switch to the confirmed value. recordEnabled
                    // keeps its old value.
                    view.setRecordChecked(recordEnabled);
                    ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(errCode), R.dimen.w_22px);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: confirmed true and switch now false returns true, so leaving triggers a save or the
     * save dialog.
     */
    public boolean hasChanged(boolean recordEnabled) {
        return this.recordEnabled != recordEnabled;
    }

    public void saveRecord(boolean checked) {
        restartLoading();
        pendingEnabled = checked;
        // true is sent as 1 and false as 0. pendingEnabled becomes confirmed only when the
        // setDevRecord reply succeeds.
        deviceConnection.setDevRecord(0, checked ? 1 : 0);
    }

    // Only the device owner may query the record setting
    public void queryRecordSwitch() {
        device = DeviceManager.getInstance().findDevice(deviceId);
        // For a device that is not owned, no request is sent, so recordEnabled stays false and no
        // reply ever updates the switch.
        if (device.isOwn) {
            restartLoading();
            deviceConnection.getDevParamInfo(0);
        }
    }
}
