// Stand-in for what the phone's camera lens sees when the user points it at a QR code: by default
// the label of the stand-in camera (StubConfig.CAMERA_UID, see CameraSetup), rendered with zxing
// core; a test may point the lens at another picture.
package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import stubs.StubConfig;

public class QrLabel {
    private static volatile Bitmap pointedAt;

    /** The lens now sees this picture; null goes back to the camera's label. */
    public static void pointAt(Bitmap picture) {
        pointedAt = picture;
    }

    public static Bitmap inView() {
        Bitmap p = pointedAt;
        if (p != null) return p;
        CameraSetup camera = CameraSetup.get(StubConfig.CAMERA_UID);
        return camera == null ? null : render(camera.labelText(), 300);
    }

    public static Bitmap render(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int w = m.getWidth(), h = m.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
