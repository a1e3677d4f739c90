/*
 * Keeps the sound-detection switch and level in step between the settings view and the device.
 * queryAudioDetect and saveSettings show loading and send a get or set command, and the answer
 * arrives in onDevResult. A get answer records the device values and pushes them to the view. A
 * set answer either promotes the pending values to confirmed or puts the view back to the last
 * confirmed values.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAudioDetectResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

public class SettingSoundMotionPresenter extends BasePresenter<SettingSoundMotionView> {
    // 远程当前的开关和级别
    private boolean remoteSwitchOn;
    /**
     * The confirmed level is kept on the view's 0/50/100 scale, not as the device code.
     */
    private int remoteLevel;

    // 需要设置成的值
    private boolean pendingSwitchOn;
    /**
     * The pending fields hold what was last sent, so a successful set answer can make them the
     * confirmed values.
     */
    private int pendingLevel;

    @Override
    public void onPlatResult(PlatResult platResult) {

    }

    @Override
    public void onDevResult(String uid, DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();

        if (DevResult.DevCmd.getAudioDetect == cmd) {
            hideLoading();
            if(responseCode == 0) {
                GetAudioDetectResult result = (GetAudioDetectResult) devResult;

                // Any switch value other than 1 is treated as off.
                remoteSwitchOn = (result.getAudioSwitch() == 1);

                int level = result.getAudioLevel(); // 1: 低 2: 中 3: 高
                // Device codes map to the view scale as 3 to 100, 2 to 50, and 1 or any other code
                // to 0. For example, a device answer of 2 puts the level control at 50.
                if(level == 3) {
                    level = 100;
                } else if(level == 2) {
                    level = 50;
                } else {
                    level = 0;
                }
                remoteLevel = level;

                view.setSwitchChecked(remoteSwitchOn);
                view.setLevel(remoteLevel);
            } else {
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(responseCode), R.dimen.w_22px);
            }
        } else if(DevResult.DevCmd.setAudioDetect == cmd) {
            hideLoading();
            if(responseCode == 0) {
                // The sent values become the confirmed ones only here, so hasChanges stays true
                // until the device accepts them.
                remoteSwitchOn = pendingSwitchOn;
                remoteLevel = pendingLevel;
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                view.setSaveHidden(true);
                finishDelayed();
            } else {
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(responseCode), R.dimen.w_22px);
                // On refusal, the controls revert to the last confirmed values and save stays
                // visible so the user can retry.
                view.setSwitchChecked(remoteSwitchOn);
                view.setLevel(remoteLevel);
                view.setSaveHidden(false);
            }
        }
    }

    public boolean hasChanges(boolean switchOn, int level) {
        // True if either value differs from what the device last confirmed. For example, confirmed
        // (on, 50) against (on, 100) gives true.
        return remoteSwitchOn != switchOn || remoteLevel != level;
    }

    public void saveSettings(boolean switchOn, int level) {
        restartLoading();
        pendingSwitchOn = switchOn;
        pendingLevel = level;

        // This reverses the read mapping: 100 becomes 3, 50 becomes 2, and any other value becomes
        // 1. A level of 0 is therefore sent as 1 and reads back as 0.
        int audioLevel = level == 100 ? 3 : (level == 50 ? 2 : 1);
        deviceConnection.setAudioDetect(0, pendingSwitchOn ? 1 : 0, audioLevel);
    }

    /**
     * Asks the device for its current audio detection settings.
     */
    public void queryAudioDetect() {
        restartLoading();
        deviceConnection.getAudioDetect(0);
    }
}
