/*
 * Feeds stream frames from a network listener into a native AvRecorder codec and turns the codec's
 * callbacks into audio output, rendered video and events for a subclass. onFrameData filters each
 * frame by the little-endian frame type at byte 4, sets up audio from the first recognised header,
 * and queues the frame in the codec while started. The codec then calls decCallBack and
 * recCallBack, which play audio, render or crop YUV420 pictures and forward status types through
 * the abstract hooks. The flags started, paused, suspended and audioStarted are shared by both
 * paths. start must come before frames are queued, stop rebuilds the codec so the player can be
 * reused, and release leaves the codec null.
 */
package com.zaldefen.media.player;

import android.text.TextUtils;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.VideoRenderer;
import com.zaldefen.media.player.PlayView.StreamType;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.util.ByteUtils;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.icare.echo.EchoConfig;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;
import avplayer.media.core.AvRecorder;
import avplayer.media.core.audio.AudioPlayer;
import avplayer.media.core.type.CacheMode;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;
import media.core.stream.client.callback.PlayerListener;
import media.core.stream.client.entity.StreamMessage;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class BasePlayer implements PlayerListener, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {
    /**
     * Static, so it affects every instance; it is read only on the userType 23 path and drops each
     * decoded picture before rendering.
     */
    public static boolean skipVideo;
    /**
     * Replaced by stop and set to null by release; the methods that null-check it do nothing after
     * release.
     */
    private AvRecorder codec;
    /**
     * The crop size and offsets are recomputed only when cutBuffer is still null or the size mode
     * has just changed.
     */
    int cutWidth;
    /**
     * Reused across frames and sized for one cropped YUV420 picture, cutWidth * cutHeight * 1.5
     * bytes.
     */
    byte[] cutBuffer;
    /**
     * Gates both audio writing and rendering, unlike suspended, which gates audio only; stop
     * clears it.
     */
    private boolean paused;
    private boolean audioStarted = false;
    public boolean started = false;
    private boolean videoStarted = false;
    private boolean filePlaybackStarted = false;
    /**
     * -1 until the first rendered picture, then 0 for heights of 720 or more and 1 below that.
     */
    private int sizeMode = -1;
    private StreamType streamType = StreamType.LiveStream;
    /**
     * When false, onFrameData queues only frames of type 12; a type 13 frame sets it back to true.
     */
    private boolean cacheFrames = true;
    /**
     * Once set, later REC_LOADING events are not forwarded until start clears it.
     */
    private boolean tfPlaybackFinished = false;
    int cutHeight;
    /**
     * Static switch for cropping on the userType 23 path.
     */
    public static boolean cutEnabled;
    private int userType;
    private VideoRenderer renderer;
    /**
     * Set by the first frame whose header chooses the audio setup; stop does not clear it, so
     * audio setup happens once per instance.
     */
    private boolean headerParsed;
    private AudioPlayer audioPlayer;
    boolean cutActive;
    int cutOffsetX;
    int cutOffsetY;
    /**
     * Only used to log the gap between decoded pictures.
     */
    long lastFrameTime;
    private int deviceType;

    public BasePlayer(int deviceType) {
        new ArrayList<>();
        suspended = false;
        this.codec = new AvRecorder();
        // Registers this object for decode and record callbacks; stop repeats the wiring for each
        // replacement codec.
        this.codec.setOnDecCallBack(this);
        this.codec.setOnRecCallBack(this);
        this.deviceType = deviceType;
        this.headerParsed = false;
        // Requires the application instance to exist before any player is built.
        this.userType = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
    }

    /**
     * Reads the 20-byte little-endian header only to log it and changes no state; frames under 20
     * bytes are skipped.
     */
    private void parseFrameHeader(byte[] data) {
        if (data.length < 20) {
            return;
        }
        short sHeight = (short) 0;
        int nFrameNo = ByteUtils.readLittleEndianInt(data, 0);
        int nFrameType = ByteUtils.readLittleEndianInt(data, 4);
        int nCodeType = ByteUtils.readLittleEndianInt(data, 8);
        int nFrameRate = ByteUtils.readLittleEndianInt(data, 12);
        int nTimestamp = ByteUtils.readLittleEndianInt(data, 16);
        short sWidth;
        // Width and height follow the header as two shorts at bytes 20 and 22, and are read only
        // for code type 12.
        if (nCodeType == 12 && data.length >= 24) {
            sWidth = ByteUtils.readLittleEndianShort(data, 20);
            sHeight = ByteUtils.readLittleEndianShort(data, 22);
        } else {
            sWidth = (short) 0;
        }
        // For frame types 4 and 5 the int at byte 24 is logged as seconds since the epoch, both
        // alone and with the timestamp added.
        if ((nFrameType == 5 || nFrameType == 4) && data.length >= 28) {
            int nReserved = ByteUtils.readLittleEndianInt(data, 24);
            Logger.log("Header", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate + ",nTimestamp=" + nTimestamp + ",sWidth=" + sWidth + ",sHeight=" + sHeight + ",nReserved=" + nReserved + ",data=" + DateUtils.formatDate(new Date(((long) nReserved) * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + ",data=" + DateUtils.formatDate(new Date((((long) nReserved) * 1000) + (((long) nTimestamp) * 1000)), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + "," + this);
        }
    }

    public void setRenderer(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    /**
     * Returns true only when the mode changes, and only then calls onPlayState. For example, 1080
     * with mode -1 gives mode 0 and true; the next 1080 gives false; 360 after that gives mode 1
     * and true.
     */
    private boolean adjustSizeMode(int realWidth, int realHeight) {
        if (realHeight >= 720 && (this.sizeMode < 0 || this.sizeMode == 1)) {
            this.sizeMode = 0;
            onPlayState(0);
            return true;
        } else if (realHeight >= 720 || !(this.sizeMode < 0 || this.sizeMode == 0)) {
            return false;
        } else {
            this.sizeMode = 1;
            onPlayState(1);
            return true;
        }
    }

    /**
     * Builds the audio player at most once. Device types 2 and 3 and code types 52 and 53 get an
     * explicit (8000, 4, 2) setup, and the rest get the default.
     */
    private void initAudio(int codeType) {
        if (this.audioPlayer == null) {
            if (this.deviceType == 2 || this.deviceType == 3 || codeType == 52 || codeType == 53) {
                this.audioPlayer = new AudioPlayer(8000, 4, 2);
            } else {
                this.audioPlayer = new AudioPlayer();
            }
            Logger.log("AudioTrack", "minBuff=" + this.audioPlayer.getMinBuffer());
            // startAudio may already have set audioStarted while no player existed, so playback
            // begins here instead.
            if (this.audioStarted && !this.paused && !this.suspended) {
                this.audioPlayer.play();
            }
        }
    }

    /**
     * Guarded by filePlaybackStarted, so a second call before stopFilePlayback is ignored.
     */
    public void startFilePlayback(String path) {
        if (!this.filePlaybackStarted) {
            this.filePlaybackStarted = true;
            this.codec.openFile(path, 101);
        }
    }

    /**
     * Types 0 and 1 open the given path directly. Type 2 restarts the cache and opens with an
     * empty path, queuing all frames only when filePath is empty. Other types, or a released
     * codec, do nothing.
     */
    public void setFilePath(String filePath, int tfType) {
        if (this.codec != null) {
            Logger.log("player", "type=" + tfType + " >>> setFilePath >>> filePath=" + filePath);
            switch (tfType) {
                case 0:
                case 1:
                    this.codec.openFileOfType(tfType, filePath, 100);
                    return;
                case 2:
                    if (TextUtils.isEmpty(filePath)) {
                        restartCache();
                        this.cacheFrames = true;
                    } else {
                        this.cacheFrames = false;
                        restartCache();
                    }
                    this.codec.openFileOfType(tfType, "", 100);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Frames under 16 bytes are dropped before any header field is read. Synchronized with start,
     * stop, restartCache and release, so queuing never overlaps a codec rebuild.
     */
    @Override
    public synchronized void onFrameData(String addr, StreamMessage mesg) {
        if (mesg.data == null || mesg.data.length < 16) {
            return;
        }
        if (matchesStreamType(mesg.data)) {
            int nFrameType;
            int nCodeType;
            int nFrameRate;
            // Only the first frame that matches one of the branches below sets up audio; unmatched
            // frames leave the header unparsed for the next one.
            if (!this.headerParsed) {
                nFrameType = ByteUtils.readLittleEndianInt(mesg.data, 4);
                nCodeType = ByteUtils.readLittleEndianInt(mesg.data, 8);
                nFrameRate = ByteUtils.readLittleEndianInt(mesg.data, 12);
                Logger.log("Header", "nFrameType=" + nFrameType + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate);
                if (nFrameType == 50) {
                    initAudio(nCodeType);
                    onFrameInfo(nFrameType, nCodeType, nFrameRate);
                    this.headerParsed = true;
                } else if (nCodeType == 11 || nCodeType == 51) {
                    initAudio(51);
                    onFrameInfo(nFrameType, 51, nFrameRate);
                    this.headerParsed = true;
                } else if (nCodeType == 12) {
                    initAudio(52);
                    onFrameInfo(nFrameType, 52, nFrameRate);
                    this.headerParsed = true;
                } else if (nCodeType == 13) {
                    initAudio(53);
                    onFrameInfo(nFrameType, 53, nFrameRate);
                    this.headerParsed = true;
                }
            }
            // The frame is copied before it is queued, so the codec gets its own array rather than
            // the listener's buffer.
            if (this.started && mesg != null) {
                int length = mesg.data.length;
                byte[] temp = new byte[length];
                if (length == 0) {
                    Logger.log("VideoPlay", "temp.length=" + length);
                    return;
                }
                System.arraycopy(mesg.data, 0, temp, 0, mesg.data.length);
                parseFrameHeader(temp);
                // Called before the condition because a type 13 frame turns cacheFrames on, so
                // that frame itself is queued.
                boolean inRecMode = isTfRecFrame(temp);
                // A -20 result from putFrame is reported as TF_CACHE_BUF_FULL, and that frame is
                // not retried.
                if ((this.cacheFrames || inRecMode) && this.codec.putFrame(temp, length, 1) == -20L) {
                    onCallback(FrameType.TF_CACHE_BUF_FULL, null, null);
                }
            }
        }
    }

    /**
     * Type 12 frames are queued even while cacheFrames is false.
     */
    private boolean isTfRecFrame(byte[] inData) {
        int nFrameType = ByteUtils.readLittleEndianInt(inData, 4);
        Logger.log("checkTfRecFrame", "nFrameType=" + nFrameType);
        if (nFrameType == 12) {
            return true;
        }
        if (nFrameType == 13) {
            this.cacheFrames = true;
        }
        return false;
    }

    public void setCacheFrames(boolean cacheFrames) {
        this.cacheFrames = cacheFrames;
    }

    public abstract void onPlayState(int mode);

    public abstract void onFrameInfo(int frameType, int codeType, int frameRate);

    public abstract void onFirstVideoFrame();

    public abstract void onCallback(FrameType frameType, byte[] data, String info);

    public abstract void onRecordProgress(RecordEvent recordEvent, long progress, long total);

    /**
     * Types 11, 12 and 13 always pass. A live stream accepts only 1, 2, 3, 50, 100 and 101 besides
     * these, and every other stream type accepts all frames.
     */
    private boolean matchesStreamType(byte[] inData) {
        int nFrameType = ByteUtils.readLittleEndianInt(inData, 4);
        Logger.log("isFrameMatchStreamType", "nFrameType=" + nFrameType + ",streamType=" + this.streamType);
        if (nFrameType == 11 || nFrameType == 12 || nFrameType == 13) {
            return true;
        }
        if (this.streamType == StreamType.LiveStream && nFrameType != 1 && nFrameType != 2 && nFrameType != 3 && nFrameType != 50 && nFrameType != 100 && nFrameType != 101) {
            return false;
        }
        return true;
    }

    private boolean suspended;

    /**
     * Stops only audio writes in decCallBack; video keeps rendering.
     */
    public void suspend() {
        this.suspended = true;
    }

    /**
     * Lets the next decoded picture fire onFirstVideoFrame again.
     */
    public void resetVideoStarted() {
        this.videoStarted = false;
    }

    /**
     * Audio is written only while audio is started and the player is neither paused nor suspended.
     * A picture is drawn only when started, not paused and with a renderer set. Status types are
     * filtered before onCallback.
     */
    @Override
    public void decCallBack(FrameType type, byte[] yuvData, int playIndex, int width, int height, int frameLeft, int userPts,
                            int timeStamp,
                            int samplerate,
                            String aiInfo) {
        if (FrameType.AUDIO == type) {
            if (this.audioStarted && !this.paused && !this.suspended) {
                if (this.audioPlayer != null) {
                    this.audioPlayer.write(yuvData, yuvData.length);
                }
            }
        } else if (FrameType.YUV420 == type) {
            // Fires once per session, and only after start, even when rendering is skipped.
            if (!this.videoStarted && this.started) {
                this.videoStarted = true;
                onFirstVideoFrame();
            }

            final long curTime = System.currentTimeMillis();
            final long xxTim = curTime - lastFrameTime;
            Logger.log("video_xx", "time=" + xxTim + ",curTime=" + curTime + ",isStartVideo=" + this.started + ",isPause=" + this.paused + ",mGlRenderer=" + this.renderer + ",aiInfo=" + aiInfo);

            lastFrameTime = curTime;

            if (this.started && !this.paused && this.renderer != null) {
                ByteBuffer pointer;

                if (userType == 23) {
                    if (skipVideo) {
                        return;
                    }

                    // Without cropping, the full picture is drawn and only the size mode is
                    // tracked.
                    if (!cutEnabled) {
                        pointer = ByteBuffer.wrap(yuvData);
                        renderer.render(pointer, width, height);
                        this.adjustSizeMode(width, height);
                    } else {
                        // Crop a horizontally centered region whose width depends on the size mode
                        cutActive = this.adjustSizeMode(width, height);

                        // The renderer is cleared and resized because the cropped size differs
                        // from the previous one.
                        if (cutBuffer == null || cutActive) {
                            // This local float shadows the field; the field is set from it below,
                            // and the crop and render calls read the field.
                            float cutWidth = .0f;
                            if (sizeMode == 1) {
                                renderer.clearFrame();
                                renderer.resetSize();
                                cutWidth = 304;
                            } else {
                                renderer.clearFrame();
                                renderer.resetSize();
                                cutWidth = 704;
                            }

                            // For example, a 1280x720 picture in mode 0 gives a width of 704 and
                            // an offset of (1280 - 704) / 2 = 288; a 640x360 picture in mode 1
                            // gives 304 and 168.
                            cutOffsetX = (int) (1f * (width - cutWidth) / 2f);
                            cutOffsetY = 0;
                            this.cutWidth = (int) cutWidth;
                            cutHeight = height;
                            // For 704x720 this is 760320 bytes; for 304x360 it is 164160.
                            cutBuffer = new byte[(int) (this.cutWidth * cutHeight * 1.5d)];
                        }

                        // Copies the region at (cutOffsetX, cutOffsetY) of size cutWidth by
                        // cutHeight out of the full picture into cutBuffer.
                        AvPlayerCodec.nativeCutYuv(yuvData, cutBuffer,
                                width, height,
                                cutOffsetX, cutOffsetY, cutWidth, cutHeight);

                        pointer = ByteBuffer.wrap(cutBuffer);
                        renderer.render(pointer, cutWidth, cutHeight);
                    }
                } else {
                    pointer = ByteBuffer.wrap(yuvData);
                    renderer.render(pointer, width, height);
                    this.adjustSizeMode(width, height);
                }
            }

        } else if (FrameType.TF_CACHE_BUF_IDLE != type && FrameType.REC_LOADING != type && FrameType.REC_LOAD_SUCCESS != type) {
            // Of the other types, only the three finish events are forwarded here; VIDEO_CUT_YUV
            // is handled after the chain.
            if (FrameType.TF_CAPTURE_FINISH == type || FrameType.TF_RECORD_FINISH == type || FrameType.TF_PLAYBACK_FINISH == type) {
                Logger.log("player", "decCallBack >>> type=" + type);
                if (FrameType.TF_PLAYBACK_FINISH == type) {
                    this.tfPlaybackFinished = true;
                }

                onCallback(type, null, null);
            }
        } else {
            // This branch receives TF_CACHE_BUF_IDLE, REC_LOADING and REC_LOAD_SUCCESS; only
            // REC_LOADING is dropped once playback has finished.
            if (FrameType.REC_LOADING == type && this.tfPlaybackFinished) {
                return;
            }

            onCallback(type, null, null);
        }


        // The frame size is appended to the text, so "x" with 640x360 becomes "x|640|360", and a
        // null text becomes "null|640|360".
        if (FrameType.VIDEO_CUT_YUV == type) {
            aiInfo = aiInfo + "|" + width + "|" + height;

            Logger.log("VIDEO_CUT_YUV", "aiInfo=" + aiInfo);
            onCallback(type, yuvData, aiInfo);
        }
    }

    public void resumeDecoding() {
        this.suspended = false;
    }

    /**
     * Affects audio and video together; resume undoes it, and stop also clears it.
     */
    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Sets audioStarted even with no player yet, so initAudio can start playback once the first
     * header arrives.
     */
    public void startAudio() {
        if (!this.audioStarted) {
            if (this.audioPlayer != null) {
                Logger.log("VideoPlay", "startAudio");
                this.audioPlayer.play();
            }
            this.audioStarted = true;
        }
    }

    /**
     * Runs once until stop. It resets cacheFrames and tfPlaybackFinished so each session starts by
     * queuing all frames.
     */
    public synchronized void start() {
        if (!this.started) {
            this.codec.clearCache();

            if (!EchoConfig.disabled) {
                this.codec.setEcho(true, EchoConfig.getConfig());
            }
            this.codec.setDecodeType(FrameType.YUV420);
            Logger.log("app_cache", "cache_size=" + UlifeplusApp.timeoutSeconds);

            // The cache duration comes from the app's timeout setting here, but restartCache uses
            // a fixed 200.
            this.codec.setCache(CacheMode.StreamCache, UlifeplusApp.timeoutSeconds, 0x32000);
            this.codec.setCacheSize(100);
            this.started = true;
            this.cacheFrames = true;
            this.tfPlaybackFinished = false;
        }
    }

    public void stopAudio() {
        if (this.audioStarted) {
            this.audioStarted = false;
            if (this.audioPlayer != null) {
                Logger.log("VideoPlay", "stopAudio");
                this.audioPlayer.stop();
            }
        }
    }

    public void stopFilePlayback() {
        if (this.filePlaybackStarted) {
            this.codec.stopFilePlayback();
            this.filePlaybackStarted = false;
        }
    }

    /**
     * Builds a fresh codec wired to this object so the player can start again; headerParsed,
     * sizeMode and the audio player are kept.
     */
    public synchronized void stop() {
        this.paused = false;
        if (this.started) {
            this.started = false;
            if (this.filePlaybackStarted) {
                stopFilePlayback();
            }

            if (this.audioStarted) {
                stopAudio();
            }
        }

        // After release the codec is null, so stop then skips the rebuild and only clears the
        // flags.
        if (this.codec != null) {
            this.codec.stop();
            this.codec.destroy();
            this.codec = new AvRecorder();
            this.codec.setOnDecCallBack(this);
            this.codec.setOnRecCallBack(this);
        }
    }

    /** Writes the picture now shown as a JPEG to path. */
    public void takeSnapshot(String path) {
        if (this.codec != null) {
            this.codec.setPath(path);
        }
    }

    /** Records the incoming stream to path; progress and the end come through onRecordProgress. */
    public void startRecord(String path) {
        if (this.codec != null) {
            this.codec.startRecord(path);
        }
    }

    public void stopRecord() {
        if (this.codec != null) {
            this.codec.stopRecord();
        }
    }

    public void removeFile(String item) {
        this.codec.removeFile(item);
    }

    /**
     * Record progress is dropped while the player is not started.
     */
    @Override
    public void recCallBack(RecordEvent event, long progress, long total) {
        if (this.started) {
            onRecordProgress(event, progress, total);
        }
    }

    /**
     * Clears started while the codec is stopped and reconfigured, so no frame is queued meanwhile,
     * and ends with started true whatever it was before.
     */
    public synchronized void restartCache() {
        if (this.codec != null) {
            this.started = false;
            this.codec.stop();
            this.codec.setCache(CacheMode.StreamCache, 200, 0x32000);
            this.codec.setCacheSize(100);
            this.started = true;
        }
    }

    public synchronized void release() {
        // A frame still on its way from the connection finds the player stopped, not a null codec.
        this.started = false;
        if (this.audioPlayer != null) {
            Logger.log("VideoPlay", "release");
            this.audioPlayer.pause();
            this.audioPlayer.release();
        }
        if (this.codec != null) {
            this.codec.stop();
            this.codec.destroy();
            this.codec.setOnDecCallBack(null);
            this.codec.setOnRecCallBack(null);
            this.codec = null;
        }

        // With no renderer, decCallBack skips drawing even if a picture arrives.
        this.renderer = null;
    }
}
