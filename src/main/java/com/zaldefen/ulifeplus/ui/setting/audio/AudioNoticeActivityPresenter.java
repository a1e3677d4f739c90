/*
 * Presenter for the audio notice screen. queryAudioNoticeSwitch asks the device connection for its
 * parameter info. On a getDevParamInfo reply, onDevResult hides the loading indicator and then
 * either passes the audioNotice flag to the view as a checked state or shows the error text for a
 * non-zero code.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import app.core.sdk.device.entity.DevParamInfo;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;

/**
 * 门口机铃声配置Presenter
 */

public class AudioNoticeActivityPresenter extends BasePresenter<AudioNoticeView> {

    /**
     * 获取开关状态
     */
    public void queryAudioNoticeSwitch() {
        // Only asks the device for its parameters; the reply sets the notice switch.
        deviceConnection.getDevParamInfo(0);
    }


    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

        DevResult.DevCmd cmd = result.getDevCmd();
        int resultCode = result.getResponseCode();

        switch (cmd) {
            case getDevParamInfo:
                // Loading is hidden before the code is checked, so the indicator also closes on
                // failure.
                hideLoading();
                GetDevParamInfoResult getDevParamInfoResult = (GetDevParamInfoResult) result;
                final DevParamInfo devParamInfo;
                if (resultCode == 0) {
                    devParamInfo = getDevParamInfoResult.getDevParamInfo();
                    // Only a value of 1 counts as checked; 0 or any other value leaves the switch
                    // unchecked.
                    boolean enabled = devParamInfo.audioNotice == 1;
                    view.setAudioNoticeChecked(enabled);

                } else {
                    showToast(ErrorMessages.getMessage(resultCode));
                }

                break;
        }

    }

}
