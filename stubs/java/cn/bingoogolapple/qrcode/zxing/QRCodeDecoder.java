// Stand-in for BGAQRCode-Android's QRCodeDecoder (not served by a registry): reads a QR code in a
// Bitmap with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.decoding.BitmapDecoder;

public class QRCodeDecoder {
    /** The text of the code, or null. */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        return BitmapDecoder.decode(bitmap);
    }
}
