package com.zaldefen.media.player.nvr;

import android.os.Handler;
import android.os.Looper;

import com.zaldefen.media.player.BasePlayer;

import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

/**
 * The stream session of one NVR channel (live or recording playback): frames from the connection
 * are decoded and drawn like any BasePlayer, and reported as progress (ms), start and status.
 */
public abstract class NvrPlayer extends BasePlayer {
    /** Status reported when no picture arrived within the timeout. */
    public static final int STATUS_TIMEOUT = 24;
    private static final long TIMEOUT_MS = 10000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean pictureSeen;

    public NvrPlayer() {
        super(0);
    }

    public abstract void onPlayProgress(int position);

    public abstract void onPlayStart();

    public abstract void onPlayStatus(int status);

    public abstract void onRecordEvent(RecordEvent event, long start, long end);

    /** Reports STATUS_TIMEOUT when no picture is decoded within ten seconds from now. */
    public void startTimeout() {
        pictureSeen = false;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (!pictureSeen && started) {
                onPlayStatus(STATUS_TIMEOUT);
            }
        }, TIMEOUT_MS);
    }

    @Override
    public void decCallBack(FrameType type, byte[] data, int length, int width, int height, int frameLeft, int userPts,
                            int timeStamp, int sampleRate, String aiInfo) {
        super.decCallBack(type, data, length, width, height, frameLeft, userPts, timeStamp, sampleRate, aiInfo);
        if (FrameType.YUV420 == type && started) {
            onPlayProgress(userPts);
        }
    }

    @Override
    public void onPlayState(int mode) {
    }

    @Override
    public void onFrameInfo(int frameType, int codeType, int frameRate) {
    }

    @Override
    public void onFirstVideoFrame() {
        pictureSeen = true;
        onPlayStart();
    }

    @Override
    public void onCallback(FrameType frameType, byte[] data, String info) {
    }

    @Override
    public void onRecordProgress(RecordEvent recordEvent, long progress, long total) {
        onRecordEvent(recordEvent, progress, total);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        super.release();
    }
}
