/*
 * Presenter for the four-pane NVR screen that ignores platform and device results and hands each
 * data event straight to BasePresenter's handling.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.db.event.DataEvent;

public class NvrFourPresenter extends BasePresenter<Object> {


    @Override
    public void onPlatResult(PlatResult platResult) {
    }


    @Override
    public void onNetEvent(DataEvent event) {
        event.getCmd();
        super.onNetEvent(event);
    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }
}
