// Stand-in for android-zxingLibrary's CodeUtils (not served by a registry): fragment arguments and
// decoding a picture file with zxing core.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.uuzuche.lib_zxing.decoding.BitmapDecoder;

public class CodeUtils {
    public static final String LAYOUT_ID = "layout_id";

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) return;
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    public static void analyzeBitmap(String path, AnalyzeCallback analyzeCallback) {
        // Decodes the picture at full size, unlike android-zxingLibrary, which first subsamples it
        // to roughly 400 pixels high.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        String result = BitmapDecoder.decode(bitmap);
        if (analyzeCallback == null) return;
        if (result != null) {
            analyzeCallback.onAnalyzeSuccess(bitmap, result);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
