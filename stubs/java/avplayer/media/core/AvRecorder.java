// Stand-in for the AV SDK's native player/recorder (decode, record, snapshot, file playback); the
// native codec library is not served. Frames are the stand-in camera's: a 32-byte little-endian
// header (see HEADER_SIZE) and a payload of raw YUV420 (video) or 16-bit PCM (audio), which this
// "decoder" passes through to the decode callback. A recording is a file of such frames.
package avplayer.media.core;

import android.graphics.Bitmap;

import com.obravia.avplayer.jni.AvPlayerCodec;

import avplayer.media.core.type.CacheMode;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AvRecorder {
    /** Header: @0 frame no, @4 frame type, @8 codec, @12 frame rate, @16 timestamp (ms), @20/@22 width/height
     * (shorts), @24 epoch seconds, @28 payload length. Frame types: 1-3 and 11-12 video, 50 audio, 13 end of a TF file. */
    public static final int HEADER_SIZE = 32;
    /** putFrame's answer when the cache is full. */
    public static final long CACHE_FULL = -20;

    private AvPlayerCodec.OnDecCallBack decCallBack;
    private AvPlayerCodec.OnRecCallBack recCallBack;
    private volatile boolean paused;
    private volatile boolean stopped;
    private int cacheSize = 100;
    private int volume = 100;
    private boolean echo;
    private FrameType decodeType = FrameType.YUV420;

    private byte[] lastYuv;
    private int lastWidth;
    private int lastHeight;
    private String snapshotPath;

    private OutputStream recOut;
    private File recFile;
    private long recStart = -1;
    private long recBytes;
    private long lastRecSecond;
    private int recFrom;
    private int recDuration;

    /** 1 record the TF stream to a file, 0 capture its next picture, 2 play it (openFileOfType). */
    private int tfType = -1;
    private String tfPath;
    /** Epoch second of the last TF picture reported (TF playback reports the time it reached). */
    private int lastEpoch;

    private final List<String> files = new ArrayList<>();
    private Thread playThread;
    private int seekSeconds = -1;
    private String seekCapturePath;

    public void init() {
        stopped = false;
    }

    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack callBack) {
        this.decCallBack = callBack;
    }

    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack callBack) {
        this.recCallBack = callBack;
    }

    public void setDecodeType(FrameType type) {
        this.decodeType = type;
    }

    public void setDecodeType(int type) {
        this.decodeType = FrameType.YUV420;
    }

    public void setFrameType(FrameType type) {
        this.decodeType = type;
    }

    public void setEcho(boolean enable, Object config) {
        this.echo = enable;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setCache(CacheMode mode, int seconds, int bytes) {
        stopped = false;
    }

    public void openCache(CacheMode mode, int seconds, int bytes) {
        setCache(mode, seconds, bytes);
    }

    public void setCacheSize(int frames) {
        this.cacheSize = frames;
    }

    public void clearCache() {
        stopped = false;
    }

    /** Decodes one stream frame at once; the cache never fills because nothing waits in it. */
    public long putFrame(byte[] data, int length, int flag) {
        if (stopped || length < HEADER_SIZE) {
            return 0;
        }
        decode(data, length, false, readInt(data, 16));
        return 0;
    }

    public long feed(byte[] data, int length, int flag) {
        return putFrame(data, length, flag);
    }

    private static int readInt(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8) | ((b[i + 2] & 0xFF) << 16) | ((b[i + 3] & 0xFF) << 24);
    }

    private static int readShort(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8);
    }

    /** Returns the frame's type after handing its payload on; pos is its time (ms) in the played stream or files. */
    private synchronized int decode(byte[] data, int length, boolean fromFile, long pos) {
        int type = readInt(data, 4);
        int ts = (int) pos;
        int width = readShort(data, 20);
        int height = readShort(data, 22);
        int epoch = readInt(data, 24);
        int payloadLen = Math.min(readInt(data, 28), length - HEADER_SIZE);
        if (payloadLen < 0) {
            return type;
        }
        if (fromFile && seekSeconds >= 0) {
            if (ts < seekSeconds * 1000L || !isVideo(type)) {
                return type;
            }
        }
        record(data, length, ts);
        if (tfType == 2 && type == 13) {
            tfType = -1;
            dec(FrameType.TF_PLAYBACK_FINISH, new byte[0], 0, 0, 0, ts, epoch);
        } else if (tfType == 1 && type == 13) {
            stopRecordInternal(FrameType.TF_RECORD_FINISH);
        }
        byte[] payload = new byte[payloadLen];
        System.arraycopy(data, HEADER_SIZE, payload, 0, payloadLen);
        if (type == 50) {
            if (volume > 0) {
                dec(FrameType.AUDIO, payload, payloadLen, 0, 0, ts, epoch);
            }
        } else if (isVideo(type) && width > 0 && height > 0) {
            lastYuv = payload;
            lastWidth = width;
            lastHeight = height;
            if (snapshotPath != null) {
                String path = snapshotPath;
                snapshotPath = null;
                writeJpeg(path);
            }
            if (tfType == 0 && tfPath != null) {
                tfType = -1;
                writeJpeg(tfPath);
                dec(FrameType.TF_CAPTURE_FINISH, new byte[0], 0, width, height, ts, epoch);
            }
            if (fromFile && seekSeconds >= 0) {
                seekSeconds = -1;
                if (seekCapturePath != null) {
                    writeJpeg(seekCapturePath);
                    seekCapturePath = null;
                    rec(RecordEvent.AVRetPlayRecSeekCapture, ts / 1000, 0);
                    return type;
                }
            }
            dec(FrameType.YUV420, payload, payloadLen, width, height, ts, epoch);
            if (tfType == 2 && epoch > 0 && epoch != lastEpoch) {
                lastEpoch = epoch;
                rec(RecordEvent.AVRetPlayRecTime, epoch, ts);
            }
        }
        return type;
    }

    private static boolean isVideo(int type) {
        return (type >= 1 && type <= 3) || type == 11 || type == 12;
    }

    private void dec(FrameType type, byte[] payload, int len, int w, int h, int ts, int epoch) {
        AvPlayerCodec.OnDecCallBack cb = decCallBack;
        if (cb != null) {
            cb.decCallBack(type, payload, len, w, h, 0, ts, epoch, type == FrameType.AUDIO ? 8000 : 0, null);
        }
    }

    private void rec(RecordEvent event, long a, long b) {
        AvPlayerCodec.OnRecCallBack cb = recCallBack;
        if (cb != null) {
            cb.recCallBack(event, a, b);
        }
    }

    // ---- snapshot ----

    /** Writes the last picture as a JPEG to path, or the next one when none was decoded yet. */
    public void setPath(String path) {
        if (path == null) {
            return;
        }
        if (lastYuv != null) {
            writeJpeg(path);
        } else {
            snapshotPath = path;
        }
    }

    private void writeJpeg(String path) {
        if (lastYuv == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            compressJpeg(lastYuv, lastWidth, lastHeight, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** A YUV420 picture written out as a JPEG. */
    public static void compressJpeg(byte[] yuv, int w, int h, OutputStream out) {
        Bitmap.createBitmap(yuv420ToArgb(yuv, w, h), w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    static int[] yuv420ToArgb(byte[] yuv, int w, int h) {
        int[] out = new int[w * h];
        int uBase = w * h;
        int vBase = uBase + (w / 2) * (h / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int Y = (yuv[y * w + x] & 0xFF) - 16;
                int ci = (y / 2) * (w / 2) + x / 2;
                int U = (vBase + ci < yuv.length ? yuv[uBase + ci] & 0xFF : 128) - 128;
                int V = (vBase + ci < yuv.length ? yuv[vBase + ci] & 0xFF : 128) - 128;
                int r = clamp((298 * Y + 409 * V + 128) >> 8);
                int g = clamp((298 * Y - 100 * U - 208 * V + 128) >> 8);
                int b = clamp((298 * Y + 516 * U + 128) >> 8);
                out[y * w + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }

    // ---- recording ----

    public void startRecord(String path) {
        startRecord(path, false, 0);
    }

    public void startRecord(String path, int type) {
        startRecord(path, false, type);
    }

    public synchronized void startRecord(String path, boolean withAudioOnly, int type) {
        recFrom = 0;
        recDuration = 0;
        openRecord(path);
    }

    /** Records the frames between from and from + duration seconds of the played file to path. */
    public synchronized void startRecording(boolean enable, String path, int from, int duration) {
        openRecord(path);
        recFrom = Math.max(from, 0);
        recDuration = duration;
    }

    private void openRecord(String path) {
        closeQuietly();
        recFile = new File(path);
        if (recFile.getParentFile() != null) {
            recFile.getParentFile().mkdirs();
        }
        try {
            recOut = new BufferedOutputStream(new FileOutputStream(recFile));
        } catch (IOException e) {
            recOut = null;
        }
        recStart = -1;
        recBytes = 0;
        lastRecSecond = -1;
    }

    private void record(byte[] data, int length, int ts) {
        if (recOut == null) {
            return;
        }
        if (recDuration > 0 && (ts < recFrom * 1000L)) {
            return;
        }
        if (recDuration > 0 && ts > (recFrom + recDuration) * 1000L) {
            stopRecordInternal(null);
            return;
        }
        try {
            recOut.write(data, 0, length);
        } catch (IOException e) {
            return;
        }
        recBytes += length;
        long now = System.currentTimeMillis();
        if (recStart < 0) {
            recStart = now;
        }
        long seconds = (now - recStart) / 1000 + 1;
        if (seconds != lastRecSecond) {
            lastRecSecond = seconds;
            rec(RecordEvent.AVRetPlayRecTime, seconds, recBytes);
        }
    }

    public synchronized void stopRecord() {
        stopRecordInternal(null);
    }

    private void stopRecordInternal(FrameType finishType) {
        if (recOut == null) {
            return;
        }
        closeQuietly();
        long seconds = lastRecSecond < 0 ? 0 : lastRecSecond;
        rec(RecordEvent.AVRetPlayRecRecordFinish, seconds, recBytes);
        if (finishType != null) {
            tfType = -1;
            dec(finishType, new byte[0], 0, 0, 0, 0, 0);
        }
    }

    private void closeQuietly() {
        if (recOut != null) {
            try {
                recOut.close();
            } catch (IOException ignored) {
            }
            recOut = null;
        }
    }

    // ---- TF stream to file / file playback ----

    /** type 1: record the incoming TF stream to path; 0: capture its next picture to path; 2: play it. */
    public synchronized void openFileOfType(int type, String path, int cmd) {
        tfType = type;
        tfPath = path;
        if (type == 1) {
            openRecord(path);
        }
    }

    public void openFile(String path, int cmd) {
        openFile(path, false, cmd);
    }

    public synchronized void openFile(String path, boolean loop, int cmd) {
        files.clear();
        files.add(path);
    }

    public void openFile(boolean local, String path, int start, int end) {
        openFile(path, false, start);
        if (start > 0) {
            seekSeconds = start;
        }
    }

    public synchronized boolean addPath(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        files.add(path);
        return true;
    }

    public void removeFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public void play(String path, boolean loop, int cmd) {
        openFile(path, loop, cmd);
        play(cmd);
    }

    public void startPlay(int cmd) {
        play(cmd);
    }

    public synchronized void play(int cmd) {
        if (playThread != null) {
            return;
        }
        stopped = false;
        playThread = new Thread(this::playFiles, "AvRecorder-play");
        playThread.setDaemon(true);
        playThread.start();
    }

    private void playFiles() {
        boolean paced = decCallBack != null;
        int index = 0;
        long base = 0;
        int lastRaw = -1;
        while (!stopped) {
            String path;
            synchronized (this) {
                if (index >= files.size()) {
                    break;
                }
                path = files.get(index++);
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
                byte[] header = new byte[HEADER_SIZE];
                while (!stopped) {
                    try {
                        in.readFully(header);
                    } catch (EOFException end) {
                        break;
                    }
                    int len = readInt(header, 28);
                    if (len < 0 || len > 16 * 1024 * 1024) {
                        break;
                    }
                    byte[] frame = new byte[HEADER_SIZE + len];
                    System.arraycopy(header, 0, frame, 0, HEADER_SIZE);
                    in.readFully(frame, HEADER_SIZE, len);
                    while (paused && !stopped) {
                        Thread.sleep(20);
                    }
                    int raw = readInt(header, 16);
                    int rate = readInt(header, 12);
                    if (lastRaw >= 0 && raw < lastRaw) {
                        base += lastRaw + 1000 / (rate > 0 && rate <= 60 ? rate : 15);
                    }
                    lastRaw = raw;
                    int type = decode(frame, frame.length, true, base + raw);
                    if (paced && isVideo(type) && seekSeconds < 0) {
                        Thread.sleep(1000 / (rate > 0 && rate <= 60 ? rate : 15));
                    }
                }
            } catch (IOException | InterruptedException e) {
                break;
            }
        }
        synchronized (this) {
            playThread = null;
        }
        if (!stopped) {
            stopRecordInternal(null);
            rec(RecordEvent.AVRetPlayRecFinish, 0, 0);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Seeks the played file to seconds and writes the picture found there to path (null: just seek). */
    public void seekAndCapture(int seconds, String path) {
        seekCapturePath = path;
        seekSeconds = Math.max(seconds, 0);
        synchronized (this) {
            if (playThread == null && !files.isEmpty()) {
                play(0);
            }
        }
    }

    public void stopFilePlayback() {
        stopPlay();
    }

    public void stopPlay() {
        Thread t;
        synchronized (this) {
            t = playThread;
        }
        stopped = true;
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
        }
    }

    public synchronized void stop() {
        stopPlay();
        stopRecordInternal(null);
        tfType = -1;
    }

    public void destroy() {
        stop();
        lastYuv = null;
    }

    public void release() {
        destroy();
    }

    public void close() {
        synchronized (this) {
            files.clear();
        }
    }
}
