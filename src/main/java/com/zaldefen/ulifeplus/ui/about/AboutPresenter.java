/*
 * Presenter for the About screen; it ignores platform and device results because the screen loads
 * no remote data.
 */
package com.zaldefen.ulifeplus.ui.about;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class AboutPresenter extends BasePresenter<Object> {

  @Override
  public void onPlatResult(PlatResult result) {

  }

  @Override
  public void onDevResult(String From, DevResult result) {

  }
}
