/*
 * Resets the device clock from the phone in two device calls. startTimeReset shows loading and
 * asks the device for its time info. The reply arrives in onDevResult, which passes that info back
 * to resetDevTime together with the phone's current time. The resetDevTime reply ends the loading
 * and shows a success or failure toast.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTimeInfoResult;
import com.obravia.platform.device.result.ResetDevTimeResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

public class TimeSettingPresenter extends BasePresenter<Object> {

    @Override
    public void onDevResult(String deviceId, DevResult res) {

        DevResult.DevCmd cmd = res.getDevCmd();
        int resultCode = res.getResponseCode();

        if (DevResult.DevCmd.getTimeInfo == cmd) {

            // A failed query ends the flow here, so loading must be hidden now; no reset call
            // follows to hide it later.
            if (resultCode != 0) {
                hideLoading();
                showFailedToast();
                return;
            }

            GetTimeInfoResult timeInfoResult = (GetTimeInfoResult) res;
            Logger.log("TimeSettingPresenter", " res.getDevTimeInfo()=" + timeInfoResult.getDevTimeInfo().toString());
            // Sends the phone's epoch milliseconds along with the device's own time info,
            // unchanged, as returned by the query.
            deviceConnection.resetDevTime(0, System.currentTimeMillis(), timeInfoResult.getDevTimeInfo());

        } else if (DevResult.DevCmd.resetDevTime == cmd) {

            // Loading is hidden before any check, so every reset reply, whether it succeeds or
            // fails, ends the spinner.
            hideLoading();

            if (resultCode != 0) {
                showFailedToast();
                return;
            }

            ResetDevTimeResult resetDevTimeResult = (ResetDevTimeResult) res;
            // A response code of 0 can still carry a nonzero result code inside the reset result,
            // and that is also shown as a failure.
            if (resetDevTimeResult.getResultCode() != 0) {
                showFailedToast();
                return;
            }

            ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_success, activity.getString(R.string.time_setting_reset_time_success), R.dimen.w_22px);
        }

    }

    private void showFailedToast() {
        ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, activity.getString(R.string.time_setting_reset_time_failed), R.dimen.w_22px);
    }

    @Override
    public void onPlatResult(PlatResult res) {

    }

    /**
     * Only the query is sent here; the reset is triggered by its reply in onDevResult.
     */
    public void startTimeReset() {
        restartLoading();
        deviceConnection.getTimeInfo(0);
    }

}
