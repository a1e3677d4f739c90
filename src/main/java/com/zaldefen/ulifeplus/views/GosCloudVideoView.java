/*
 * Plays cloud video clips through a wrapped CloudMediaPlayerImpl and shows the pictures itself. In
 * the constructor the view registers itself as the player's decode and record callback, and the
 * setters only store outer listeners. Every decoded frame and record event therefore reaches this
 * view first and is then passed on to those listeners. showFrame, which runs on the decoder
 * callback, swaps in the newest bitmap under a lock, and onDraw reads it under the same lock. The
 * playback control methods hand their calls straight to the wrapped player.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.media.player.CloudMediaPlayerImpl;

import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

/**
 * The view cloud clips play in: a CloudMediaPlayer (over CloudMediaPlayerImpl) that draws each decoded YUV420
 * picture itself and passes every decoder and record callback on to the listeners set on it.
 */
public class GosCloudVideoView extends View implements CloudMediaPlayer {
    private final CloudMediaPlayerImpl player = new CloudMediaPlayerImpl();
    /**
     * The destination rect is reused across draws, so onDraw allocates nothing.
     */
    private final Rect dst = new Rect();
    private AvPlayerCodec.OnDecCallBack decListener;
    private AvPlayerCodec.OnRecCallBack recListener;
    /**
     * Guarded by this object's monitor, because showFrame writes it from the decoder callback and
     * onDraw reads it.
     */
    private Bitmap frame;

    public GosCloudVideoView(Context context) {
        this(context, null);
    }

    public GosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player.setOnDecCallBack(this);
        player.setOnRecCallBack(this);
    }

    @Override
    public void decCallBack(FrameType type, byte[] data, int dataLen, int width, int height, int frameLeft, int userPts,
                            int timeStamp, int sampleRate, String aiInfo) {
        // The dataLen check ensures the luma plane, the first width × height bytes, is all present
        // before showFrame reads it. Frames of other types, and bad frames, are not drawn but
        // still reach the listener.
        if (type == FrameType.YUV420 && data != null && width > 0 && height > 0 && dataLen >= width * height) {
            showFrame(data, width, height);
        }
        if (decListener != null) {
            decListener.decCallBack(type, data, dataLen, width, height, frameLeft, userPts, timeStamp, sampleRate, aiInfo);
        }
    }

    /** Turns the luma plane of a YUV420 picture into a grey bitmap and draws it at the next frame. */
    private void showFrame(byte[] yuv, int width, int height) {
        // Only the Y bytes are used, so the picture is grey. A luma of 0x80 becomes the opaque
        // pixel 0xff808080.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255, since luma 200 is stored as
            // -56.
            int y = yuv[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        synchronized (this) {
            frame = bitmap;
        }
        // postInvalidate can be called from any thread, so the decoder's thread may ask for a
        // redraw.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap;
        synchronized (this) {
            bitmap = frame;
        }
        if (bitmap != null) {
            dst.set(0, 0, getWidth(), getHeight());
            // The whole frame is scaled to the view's full size, without keeping its aspect ratio.
            canvas.drawBitmap(bitmap, null, dst, null);
        }
    }

    @Override
    public void recCallBack(RecordEvent event, long arg1, long arg2) {
        if (recListener != null) recListener.recCallBack(event, arg1, arg2);
    }

    @Override
    public void resume() {
        player.resume();
    }

    /** Goes on playing after pause(). */
    public void resumePlay() {
        resume();
    }

    @Override
    public void playAndCapture(String videoRecordPath, int timeStamp, String videoImagePath) {
        player.playAndCapture(videoRecordPath, timeStamp, videoImagePath);
    }

    @Override
    public void startRecord(String videoPath, String voicePath, int channel, int sampleRate) {
        player.startRecord(videoPath, voicePath, channel, sampleRate);
    }

    @Override
    public void seekAndPlay(String videoUrlList, int timeStamp) {
        player.seekAndPlay(videoUrlList, timeStamp);
    }

    @Override
    public boolean isQuiet() {
        return player.isQuiet();
    }

    @Override
    public void play(String videoUrlList) {
        player.play(videoUrlList);
    }

    @Override
    public int getPlayerStatus() {
        return player.getPlayerStatus();
    }

    @Override
    public void setPlayPath(String videoUrlList) {
        player.setPlayPath(videoUrlList);
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void release() {
        player.release();
    }

    /**
     * Only this field changes. The player keeps calling this view, which forwards to the new
     * listener, or to none if null is set.
     */
    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
        decListener = onDecCallBack;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
        recListener = onRecCallBack;
    }

    @Override
    public void setQuiet(boolean quiet) {
        player.setQuiet(quiet);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public boolean addPlayPath(String sPath) {
        return player.addPlayPath(sPath);
    }
}
