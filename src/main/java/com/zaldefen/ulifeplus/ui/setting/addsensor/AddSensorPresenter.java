/*
 * Presenter for the add-sensor screen. Both its platform and device result callbacks are empty, so
 * every result is ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class AddSensorPresenter extends BasePresenter<Object> {

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
