/*
 * Contract for showing the setup tip and the generated QR bitmap.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.graphics.Bitmap;

interface AddQrView {


    void showSetupTipDialog();

    void showQrCode(int width,int height, Bitmap qrcodeBmp);
}
