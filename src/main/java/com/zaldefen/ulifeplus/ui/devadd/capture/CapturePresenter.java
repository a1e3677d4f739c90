/*
 * Presenter for CaptureActivity. Both result callbacks are empty, so it reacts to no platform or
 * device results.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class CapturePresenter extends BasePresenter<Object> {
    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String uid, DevResult result) {

    }

}
