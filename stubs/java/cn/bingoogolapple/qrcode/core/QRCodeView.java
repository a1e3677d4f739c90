// Stand-in for BGAQRCode-Android's QRCodeView (not served by a registry): the camera preview is the
// picture stubs.camera.QrLabel says the lens sees; while spotting, each frame is read and the first
// code read goes to the Delegate on the main thread.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import stubs.camera.QrLabel;

public abstract class QRCodeView extends FrameLayout {
    private static final long FRAME_MS = 300;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView preview;
    private Delegate delegate;
    private boolean cameraOpen;
    private volatile Thread spotThread;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Reads one frame; null when it holds no code. */
    protected abstract String processData(Bitmap frame);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * In this stub no device camera is opened, unlike BGAQRCode-Android, whose startCamera opens
     * the camera; here it only sets the flag that startSpotAndShowRect checks.
     */
    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        cameraOpen = false;
    }

    /**
     * Shows no scan box, unlike the library, which draws its rect over the preview; here frames
     * come from QrLabel.inView every 300 ms.
     */
    public void startSpotAndShowRect() {
        if (!cameraOpen) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        if (spotThread != null) return;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (spotThread == Thread.currentThread()) {
                    final Bitmap frame = QrLabel.inView();
                    final String text = processData(frame);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            preview.setImageBitmap(frame);
                            if (text != null && delegate != null) delegate.onScanQRCodeSuccess(text);
                        }
                    });
                    if (text != null) {
                        spotThread = null;
                        return;
                    }
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "qrcode-spot");
        spotThread = thread;
        thread.setDaemon(true);
        thread.start();
    }

    public void stopSpotAndHiddenRect() {
        Thread t = spotThread;
        spotThread = null;
        if (t != null) t.interrupt();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
