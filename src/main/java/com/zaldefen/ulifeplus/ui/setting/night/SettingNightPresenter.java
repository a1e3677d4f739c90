/*
 * Holds the confirmed night mode for the settings screen and turns device replies into view
 * updates. saveNightMode stores the requested values as pending and sends them. When the set reply
 * arrives, success makes the pending values confirmed, and failure re-ticks the confirmed mode and
 * shows an error toast. A get reply replaces the confirmed values directly and ticks the matching
 * row.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

public class SettingNightPresenter extends BasePresenter<SettingNightView> {
    /**
     * 1 means on. The activity reads these fields when it returns its result.
     */
    public int dayNight = 0;
    public int auto = 0;
    /**
     * Hold the last requested values until the set reply arrives. Only one request is tracked, so
     * a second save before the reply overwrites them.
     */
    public int pendingDayNight;
    public int pendingAuto;

    @Override
    public void onPlatResult(PlatResult result) {
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int errCode = result.getResponseCode();
        if (DevResult.DevCmd.getDevNightSwitch == cmd) {
            hideLoading();
            // The cast depends on the getDevNightSwitch command always arriving as this result
            // type.
            GetDevNightSwitchResult res = (GetDevNightSwitchResult) result;
            if (errCode == 0) {
                dayNight = res.getDayNight();
                auto = res.getAuto();
                view.checkNightMode(dayNight,auto);
            } else {
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(errCode), R.dimen.w_22px);
            }
        } else if (DevResult.DevCmd.setDevNightSwitch == cmd) {
            if (errCode == 0) {
                dayNight = pendingDayNight;
                auto = pendingAuto;
            } else {
                // Roll the switches back to the last confirmed state
                if (dayNight != pendingDayNight) {
                    view.setNightSwitchChecked(dayNight == 1);
                    pendingDayNight = dayNight;
                }
                if (auto != pendingAuto) {
                    view.setAutoChecked(auto == 1);
                    pendingAuto = auto;
                }
                // Ticks the confirmed mode again, night-off included.
                view.checkNightMode(dayNight, auto);
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(errCode), R.dimen.w_22px);
            }
            // Runs on success and on failure alike.
            view.setRightTextVisible(false);
        }
    }

    public void saveNightMode(boolean isSwitch, boolean auto) {
        pendingDayNight = isSwitch ? 1 : 0;
        pendingAuto = auto ? 1 : 0;
        // The device call takes auto before night, the reverse of this method's parameters.
        deviceConnection.setDevNightSwitch(0, pendingAuto, pendingDayNight);
    }
}
