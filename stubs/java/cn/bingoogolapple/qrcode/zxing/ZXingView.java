// Stand-in for BGAQRCode-Android's ZXingView: a QRCodeView that reads frames with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(Bitmap frame) {
        return QRCodeDecoder.syncDecodeQRCode(frame);
    }
}
