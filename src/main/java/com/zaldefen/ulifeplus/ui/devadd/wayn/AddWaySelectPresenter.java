/*
 * Decides which add methods the newer chooser shows and where each choice leads. showSupportedWays
 * copies five support flags from the shared AddDeviceInfo onto the view. chooseAddType stores the
 * chosen code on that same info and then opens the screen for it.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.addap.DescriptionActivity;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addvoice.AddVoiceNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;

public class AddWaySelectPresenter extends BasePresenter<AddWayOptionsView> {

    public void showSupportedWays(){
        view.setQrScanVisible(AddDeviceInfo.getInfo().isSupportQR);
        view.setWifiSmartVisible(AddDeviceInfo.getInfo().isSupportWIFI);
        view.setLanVisible(AddDeviceInfo.getInfo().isSupportLAN);
        view.setVoiceVisible(AddDeviceInfo.getInfo().isSupportVOICE);
        view.setApVisible(AddDeviceInfo.getInfo().isSupportAP);
    }

    @Override
    public void onDevResult(String methdName, DevResult result) {
    }

    @Override
    public void onPlatResult(PlatResult platResult) {

    }

    public void chooseAddType(int addType){
        // The type is stored before the switch, so even a code with no screen, such as 4, stays
        // recorded on the shared info.
        AddDeviceInfo.getInfo().addType=addType;
        Class cls=null;
        switch (addType) {
            case 1:
                cls= ConfigWifiActivityCM.class;
                break;
            case 3:
                cls=AddLanActivityCM.class;
                break;
            // QR (2) shares the wifi configuration screen with smart wifi (1), so a QR tap stores
            // 2 and then opens ConfigWifiActivityCM.
            case 2:
                cls= ConfigWifiActivityCM.class;
                break;
            case 6:
                cls= AddVoiceNoticeActivity.class;
                break;
            case 7:
                cls= DescriptionActivity.class;
                break;

        }
        if (null == cls) {
            return;
        }
        startActivityWithFade(cls);

    }


}
