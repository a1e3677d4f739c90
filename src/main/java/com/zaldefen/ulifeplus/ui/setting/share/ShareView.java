package com.zaldefen.ulifeplus.ui.setting.share;

import android.graphics.Bitmap;

interface ShareView {
    /** The device's sharing QR code, once made; isSuccess false leaves bitmap unusable. */
    void showQrCode(boolean isSuccess, Bitmap bitmap);
}
