/*
 * Builds a sharing QR code from a device ID and the logged-in user's name and password. QrCodeTask
 * renders it and passes the bitmap to ShareView. Loading shows from the request until the bitmap
 * callback arrives, or until the QR text turns out empty.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.QrCodeTask;
import debug.log.util.core.Logger;

public class SharePresenter extends BasePresenter<ShareView> {
    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    /**
     * 生成二维码
     *
     * @param devId 设备ID
     */
    public void generateQrCode(String devId, int padding){
        restartLoading();
        UserInfo userInfo = UlifeplusApp.instance.userInfo;
        // With no logged-in user, empty strings go into the QR text instead of null.
        String userName = userInfo == null ? "" : userInfo.userName;
        String psw =  userInfo == null ? "" : userInfo.psw;

        Logger.log("SharePresenter", "devID=" + devId);
        String qrText = QRCodec.getSharingQRTextV1(devId, userName, psw);

        Logger.log("SharePresenter", "mWidth=" + padding);

        if(!TextUtils.isEmpty(qrText)) {
            // The square side is 1.5 times the given size. For example, 400 gives 600 by 600
            // pixels, and the cast drops any fraction.
            int qrWidth = (int) (padding * 1.5);
            new QrCodeTask(qrText, qrWidth, qrWidth, new QrCodeTask.QrCodeCallback() {
                @Override
                public void onQrCodeCreated(Bitmap bitmap, boolean result) {
                    // 停止 Loading
                    hideLoading();
                    // Skips the view call when no view is attached by the time the bitmap arrives.
                    if(null != view){
                        view.showQrCode(result, bitmap);
                    }
                }
            }).start();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

}
