// Stand-in for the AV SDK's native codec entry (com.obravia.avplayer.jni; the native library is not
// served): the decoder/recorder callback types, library start-up and a YUV420 crop done in Java.
package com.obravia.avplayer.jni;

import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

public class AvPlayerCodec {
    private static boolean initialized;
    private static OnEncCallBack encCallBack;

    public interface OnDecCallBack {
        void decCallBack(FrameType type, byte[] data, int dataLen, int width, int height, int frameLeft, int userPts,
                         int timeStamp, int sampleRate, String aiInfo);
    }

    public interface OnRecCallBack {
        void recCallBack(RecordEvent event, long arg1, long arg2);
    }

    /** Receives encoded talk audio. */
    public interface OnEncCallBack {
        void encCallBack(byte[] data, int length);
    }

    public static synchronized void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setOnEncCallBack(OnEncCallBack callBack) {
        encCallBack = callBack;
    }

    /** Copies the cw x ch region at (x, y) of a w x h YUV420 (I420) picture into dst. */
    public static void nativeCutYuv(byte[] src, byte[] dst, int w, int h, int x, int y, int cw, int ch) {
        x = Math.max(0, Math.min(x, w - cw)) & ~1;
        y = Math.max(0, Math.min(y, h - ch)) & ~1;
        cw = Math.min(cw, w);
        ch = Math.min(ch, h);
        for (int row = 0; row < ch; row++) {
            System.arraycopy(src, (y + row) * w + x, dst, row * cw, cw);
        }
        int srcU = w * h;
        int srcV = srcU + (w / 2) * (h / 2);
        int dstU = cw * ch;
        int dstV = dstU + (cw / 2) * (ch / 2);
        for (int row = 0; row < ch / 2; row++) {
            int s = (y / 2 + row) * (w / 2) + x / 2;
            System.arraycopy(src, srcU + s, dst, dstU + row * (cw / 2), cw / 2);
            System.arraycopy(src, srcV + s, dst, dstV + row * (cw / 2), cw / 2);
        }
    }
}
