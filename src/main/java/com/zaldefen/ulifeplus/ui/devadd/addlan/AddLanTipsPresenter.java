/*
 * Presenter for the tips screen with no state; both platform and device result callbacks are
 * empty, so every reply is ignored.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class AddLanTipsPresenter extends BasePresenter<Object> {

    public AddLanTipsPresenter() {
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override public void onDevResult(String devId, DevResult result) {

    }
}
