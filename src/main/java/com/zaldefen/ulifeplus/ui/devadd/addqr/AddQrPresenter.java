/*
 * Builds the setup QR code for the device being added and decides which scan screen follows.
 * showSetupTipAndQrCode reads a per-user flag to decide on the tip dialog, encodes the UID, SSID
 * and Wi‑Fi password, and hands the text to a QrCodeTask sized to the screen. The task reports
 * back through onQrCodeCreated.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.content.Context;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.WindowManager;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.QrCodeTask;

public class AddQrPresenter extends BasePresenter<AddQrView> implements QrCodeTask.QrCodeCallback {

    @Override
    public void onPlatResult(PlatResult platResult) {
    }

    @Override
    public void onDevResult(String module, DevResult devResult) {
    }

    @Override
    public void onQrCodeCreated(Bitmap qrcodeBmp, boolean isUseInside) {
        // Loading is hidden on every callback, but the view gets the bitmap only when isUseInside
        // is set and the bitmap is not null.
        hideLoading();

        if (isUseInside && qrcodeBmp != null)
            view.showQrCode(qrcodeBmp.getWidth(), qrcodeBmp.getHeight(), qrcodeBmp);
    }

    public void setTipShown(boolean isShow) {
        // The preference key is the tip key followed by the user name, so each account keeps its
        // own setting.
        String key = UlifeplusApp.instance.userInfo.userName;
        PreferenceUtils.putBoolean(PreferenceUtils.PrefKey.SHOW_QR_SCAN_TIP + key, isShow);
    }

    public void showSetupTipAndQrCode() {
        String key = UlifeplusApp.instance.userInfo.userName;
        boolean isShow = PreferenceUtils.getBoolean(PreferenceUtils.PrefKey.SHOW_QR_SCAN_TIP + key, true);
        if (isShow) {
            view.showSetupTipDialog();
        }

        restartLoading();
        String content = android.goscam.qrcode.QRCodec.getSmartCfgQRTextV1(
                AddDeviceInfo.getInfo().devUid, AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw);

        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point screenResolution = new Point();
        wm.getDefaultDisplay().getSize(screenResolution);

        // The code is square and as wide as the shorter screen side, so a 1080×1920 screen gives a
        // 1080×1080 request.
        int smallerDimension = Math.min(screenResolution.x, screenResolution.y);

        new QrCodeTask(content, smallerDimension, smallerDimension, this).start();
    }

    public void openScanScreen() {
        int addType = AddDeviceInfo.getInfo().addType;
        // Only addType 2 and 5 open a screen; any other value leaves the user on the QR page. Both
        // open AddQrScanActivityCM, and type 5 also passes the device UID as an extra.
        switch (addType) {
            case 2:
                startActivityWithFade(AddQrScanActivityCM.class);
                break;
            case 5:
                Intent intent = new Intent(activity, AddQrScanActivityCM.class);
                intent.putExtra("EXTRA_DEVICE_ID", AddDeviceInfo.getInfo().devUid);
                activity.startActivity(intent);
                break;
        }
    }
}
