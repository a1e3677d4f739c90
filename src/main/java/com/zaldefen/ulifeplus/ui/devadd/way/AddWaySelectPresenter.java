/*
 * Presenter for the first chooser, and it handles no device or platform results. On a choice it
 * resets the shared add info, records the type on it and tells the view.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.base.BasePresenter;

public class AddWaySelectPresenter extends BasePresenter<AddWaySelectView> {


    @Override
    public void onDevResult(String methdName, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult platResult) {

    }

    public void chooseAddType(int addType){
        // release runs before the type is written, so the write lands on the instance getInfo
        // returns afterwards.
        AddDeviceInfo.release();
        AddDeviceInfo.getInfo().addType=addType;
        view.goToNextStep(addType);

    }


}
