/*
 * Connects the motion settings screen to the device connection. It keeps the settings last
 * confirmed by the device and, while a save is in flight, the values being sent. A query issues a
 * read and a save issues a write, and both results arrive in onDevResult. There the device
 * sensitivity is mapped to a level, the confirmed copy is updated on success, and values are
 * pushed back to the view. isChanged compares the view's values with the confirmed copy.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import app.device.constant.WorkMode;
import app.device.entity.MotionDetectInfo;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

import java.util.Arrays;

public class SettingMoveMotionPresenter extends BasePresenter<SettingMoveMotionView> {

    /**
     * 移动检测开关的状态
     */
    private boolean motionEnabled = false;
    /**
     * 警示等级
     */
    private int level = 0;
    /**
     * 区域选择
     */
    private boolean[] selectedItems = new boolean[16];

    /**
     * 待请求的移动检测开关的状态
     */
    private boolean pendingEnabled;
    /**
     * 待请求的警示等级
     */
    private int pendingLevel;
    /**
     * 待请求的区域选择
     */
    private boolean[] pendingSelected;

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        // The loading indicator is hidden whether the read succeeds or fails.
        if (DevResult.DevCmd.getMotionDetect == devCmd) {//获取移动侦测信息
            hideLoading();
            if (responseCode == 0) {
                MotionDetectInfo detectInfo = ((GetMotionDetectResult) devResult).getDetectInfo();
                motionEnabled = detectInfo.status == 1;
                level = 0;
                // Maps device sensitivity to a level: 30 gives 100, 60 gives 50, and any other
                // value leaves level at 0, so 90 reads back as 0.
                switch (detectInfo.sensitivity) {
                    case 30:
                        level = 100;
                        break;
                    case 60:
                        level = 50;
                        break;
                }
                selectedItems = detectInfo.zones;
                view.applySettings(motionEnabled, level, selectedItems);
            } else {
                // On failure the error message is shown and the controls keep whatever they held
                // before.
                showToast((CharSequence) ErrorMessages.getMessage(responseCode));
            }
        } else if (DevResult.DevCmd.setMotionDetect == devCmd) {//设置移动侦测信息
            hideLoading();
            if (responseCode == 0) {
                // Commits the sent values so that a later isChanged compares against what the
                // device now holds, and back no longer prompts.
                motionEnabled = pendingEnabled;
                level = pendingLevel;
                selectedItems = pendingSelected;
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_success, activity.getString(R.string.set_success),
                        R.dimen.w_22px);
                view.setSaveHidden(true);
                // Closes the screen after the success toast.
                finishDelayed();
            } else {
                ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(responseCode),
                        R.dimen.w_22px);
                // Restores the controls to the last confirmed values and keeps the save text
                // visible so the user can try again.
                view.applySettings(motionEnabled, level, selectedItems);
                view.setSaveHidden(false);
            }
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
    }

    /**
     * 判断移动侦测信息设置项是否改变,true表示改变，否则没有改变
     *
     * @param motionEnabled 移动侦测状态
     * @param level         敏感度
     * @param selectedItems 区域
     * @return 是否改变
     */
    public boolean isChanged(boolean motionEnabled, int level, boolean[]
            selectedItems) {
        // Arrays.equals compares the arrays element by element, and arrays of different length
        // count as changed; for example, a view level of 50 against a confirmed 100 returns true.
        if (this.motionEnabled != motionEnabled
                || this.level != level
                || !Arrays.equals(this.selectedItems, selectedItems)) {
            return true;
        }
        return false;
    }

    /**
     * 获取移动侦测信息
     */
    public void queryMotionDetectAndLoadPreview() {
        // The loading indicator stays up until onDevResult handles the getMotionDetect result.
        restartLoading();
        deviceConnection.getMotionDetect(0);

        //设置预览图像
        String previewPath = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceId);
        view.loadPreview(previewPath);
    }

    /**
     * 发送移动侦测到设备上
     */
    public void sendMotionSettings(boolean motionEnabled, int level, boolean[] selectedItems) {
        pendingEnabled = motionEnabled;
        pendingLevel = level;
        pendingSelected = selectedItems;
        // Maps level back to sensitivity: 100 sends 30, 50 sends 60, and anything else sends 90,
        // which a later read maps to level 0.
        int sensitivity = 90;
        if (pendingLevel == 100) {
            sensitivity = 30;
        } else if (pendingLevel == 50) {
            sensitivity = 60;
        }
        restartLoading();
        // The enabled flag is sent as 1 or 0.
        deviceConnection.setMotionDetect(0, pendingEnabled ? 1 : 0, sensitivity, WorkMode.AUTO, 3, pendingSelected);
    }
}
