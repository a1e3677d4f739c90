/*
 * Presenter for the feedback screen; its view type is Object and it ignores both platform and
 * device results.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class FeedbackPresenter extends BasePresenter<Object> {
    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String cmd, DevResult result) {

    }
}
