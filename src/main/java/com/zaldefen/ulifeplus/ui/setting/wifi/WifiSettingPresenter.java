/*
 * The Wi-Fi settings screen's presenter: both result callbacks ignore their input, so it only
 * supplies deviceId to the activity.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class WifiSettingPresenter extends BasePresenter<Object> {
    @Override
    public void onDevResult(String deviceId, DevResult res) {

    }

    @Override
    public void onPlatResult(PlatResult res) {

    }
}
