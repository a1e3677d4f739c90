/*
 * Renders text as a QR bitmap on its own thread. start() runs the encoding off the caller's
 * thread, and the callback is then posted to the main looper, so it always runs on the UI thread
 * and always runs once, with or without a bitmap.
 */
package com.zaldefen.ulifeplus.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of the text on a worker thread and hands the bitmap over on the main thread.
 */
public class QrCodeTask extends Thread {

    /**
     * Called on the main thread, after the work thread has finished building the bitmap.
     */
    public interface QrCodeCallback {
        /** bitmap is null and success false when the text cannot be encoded. */
        void onQrCodeCreated(Bitmap bitmap, boolean success);
    }

    private final String content;
    private final int width;
    private final int height;
    private final QrCodeCallback callback;

    public QrCodeTask(String content, int width, int height, QrCodeCallback callback) {
        this.content = content;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 keeps a one-module quiet border around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The loop reads only the requested width by height, in row-major order, so pixel (x,
            // y) lands at y * width + x.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            bitmap = null;
        }
        final Bitmap result = bitmap;
        // The bitmap is copied into a final local so the lambda can capture it.
        new Handler(Looper.getMainLooper()).post(() -> callback.onQrCodeCreated(result, result != null));
    }
}
