/*
 * Presenter for the Alexa screen. Both result callbacks are empty, so platform and device results
 * have no effect here.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class AlexaPresenter extends BasePresenter<Object> {

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
