// Stand-in for android-zxingLibrary's CaptureFragment (not served by a registry): the phone's camera
// preview is the picture stubs.camera.QrLabel says the lens sees; each frame is read with zxing core
// and the first code read goes to the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uuzuche.lib_zxing.decoding.BitmapDecoder;

import stubs.camera.QrLabel;

/**
 * Frames come from QrLabel.inView() rather than the device camera that the library's fragment
 * opens. While resumed, a daemon thread decodes one frame every 300 ms and posts each frame to the
 * preview on the main thread. On the first read it stops and hands the frame and text to the
 * callback. onPause clears scanThread, which ends the loop.
 */
public class CaptureFragment extends Fragment {
    private static final long FRAME_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private ImageView preview;
    private Thread scanThread;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        View view = layoutId != -1 ? inflater.inflate(layoutId, null) : new FrameLayout(getActivity());
        preview = new ImageView(getActivity());
        preview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(preview, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (scanThread == Thread.currentThread()) {
                    final Bitmap frame = QrLabel.inView();
                    final String text = BitmapDecoder.decode(frame);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (preview != null) preview.setImageBitmap(frame);
                        }
                    });
                    if (text != null) {
                        scanThread = null;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (analyzeCallback != null) analyzeCallback.onAnalyzeSuccess(frame, text);
                            }
                        });
                        return;
                    }
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "capture-scan");
        scanThread = thread;
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        Thread thread = scanThread;
        scanThread = null;
        if (thread != null) thread.interrupt();
    }
}
