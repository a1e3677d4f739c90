// Stand-in for a camera's video/audio encoder: the frame source of the stand-in cameras. Each open
// stream gets frames in the header format the app's players read (32-byte little-endian header:
// @0 frame no, @4 type 1 video / 50 audio / 13 end of an SD-card file, @8 codec 12 video / 52 audio,
// @12 frame rate, @16 time (ms since the stream opened), @20/@22 width/height, @24 epoch seconds,
// @28 payload length), carrying raw YUV420 pictures and 16-bit 8 kHz mono PCM.
package stubs.camera;

import avplayer.media.core.AvRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CameraStream implements CameraDevice.FrameSource {
    public static final int HEADER_SIZE = 32;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 50;
    public static final int TYPE_TF_END = 13;
    public static final int CODEC_VIDEO = 12;
    public static final int CODEC_AUDIO = 52;
    public static final int SAMPLE_RATE = 8000;

    private final Map<String, Thread> running = new ConcurrentHashMap<>();

    private static String key(CameraDevice camera, int channel, CameraDevice.FrameSink sink) {
        return camera.uid + "/" + channel + "/" + System.identityHashCode(sink);
    }

    @Override
    public void start(final CameraDevice camera, final int channel, final int streamType, final CameraDevice.FrameSink sink) {
        final String key = key(camera, channel, sink);
        if (running.containsKey(key)) {
            return;
        }
        Thread t = new Thread(() -> run(camera, channel, streamType, sink, key), "camera-stream-" + key);
        t.setDaemon(true);
        running.put(key, t);
        t.start();
    }

    @Override
    public void stop(CameraDevice camera, int channel, CameraDevice.FrameSink sink) {
        Thread t = running.remove(key(camera, channel, sink));
        if (t != null) {
            t.interrupt();
        }
    }

    private void run(CameraDevice camera, int channel, int streamType, CameraDevice.FrameSink sink, String key) {
        long opened = System.currentTimeMillis();
        if (streamType == 3 && camera.params.has("rec_from_ms")) {
            // An NVR recording played on from a point: its times go on from there.
            opened -= camera.params.get("rec_from_ms").getAsInt();
        }
        int no = 0;
        try {
            while (running.get(key) == Thread.currentThread() && camera.online && sink.isOpen()) {
                boolean hd = !camera.params.has("stream_quality") || camera.params.get("stream_quality").getAsInt() == 0;
                int w = hd ? 1280 : 640;
                int h = hd ? 720 : 360;
                int fps = hd ? 5 : 10;
                // SD-card playback waits for playTfRecord to choose the recording and starts at its time; in
                // play mode 2 (download) it goes as fast as it is taken, for its duration, then its end frame.
                boolean tf = streamType == 4;
                int mode = tf && camera.params.has("play_mode") ? camera.params.get("play_mode").getAsInt() : -1;
                if (tf && mode < 1) {
                    Thread.sleep(20);
                    continue;
                }
                boolean download = mode == 2;
                int ms = download ? no * 1000 / fps : (int) (System.currentTimeMillis() - opened);
                int at = (tf ? camera.params.get("start_time").getAsInt() : (int) (opened / 1000)) + ms / 1000;
                if (download && ms >= camera.params.get("duration").getAsInt() * 1000) {
                    sink.onFrame(channel, frame(no, TYPE_TF_END, 0, fps, ms, 0, 0, at, new byte[0]));
                    break;
                }
                // A camera switched off (device_switch 0) sends no picture.
                if (camera.getInt("device_switch") == 1) {
                    sink.onFrame(channel, frame(no, TYPE_VIDEO, CODEC_VIDEO, fps, ms, w, h, at, picture(w, h, no)));
                }
                sink.onFrame(channel, frame(no, TYPE_AUDIO, CODEC_AUDIO, fps, ms, 0, 0, at, tone(SAMPLE_RATE / fps, no)));
                no++;
                if (!download) Thread.sleep(1000 / fps);
            }
        } catch (InterruptedException ignored) {
            // stopped
        } finally {
            running.remove(key, Thread.currentThread());
        }
    }

    /** One frame: header then payload. */
    public static byte[] frame(int no, int type, int codec, int rate, int timeMs, int width, int height, int epoch, byte[] payload) {
        byte[] f = new byte[HEADER_SIZE + payload.length];
        putInt(f, 0, no);
        putInt(f, 4, type);
        putInt(f, 8, codec);
        putInt(f, 12, rate);
        putInt(f, 16, timeMs);
        f[20] = (byte) width;
        f[21] = (byte) (width >> 8);
        f[22] = (byte) height;
        f[23] = (byte) (height >> 8);
        putInt(f, 24, epoch);
        putInt(f, 28, payload.length);
        System.arraycopy(payload, 0, f, HEADER_SIZE, payload.length);
        return f;
    }

    private static void putInt(byte[] b, int i, int v) {
        b[i] = (byte) v;
        b[i + 1] = (byte) (v >> 8);
        b[i + 2] = (byte) (v >> 16);
        b[i + 3] = (byte) (v >> 24);
    }

    /** A YUV420 (I420) test picture: diagonal luma bands that move one step per frame. */
    public static byte[] picture(int w, int h, int no) {
        byte[] yuv = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int x = 0; x < w; x++) {
                yuv[row + x] = (byte) (((x + y) / 4 + no * 8) & 0xFF);
            }
        }
        int u = w * h;
        int v = u + (w / 2) * (h / 2);
        for (int i = 0; i < (w / 2) * (h / 2); i++) {
            yuv[u + i] = (byte) 96;
            yuv[v + i] = (byte) 160;
        }
        return yuv;
    }

    /** The camera's view (the test picture of the moment) as a JPEG, what the SD card keeps as a photo. */
    public static byte[] photo(int epoch) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        AvRecorder.compressJpeg(picture(320, 180, epoch), 320, 180, out);
        return out.toByteArray();
    }

    /** samples of a 440 Hz tone as 16-bit little-endian PCM. */
    public static byte[] tone(int samples, int no) {
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            double t = (no * samples + i) / (double) SAMPLE_RATE;
            short s = (short) (Math.sin(2 * Math.PI * 440 * t) * 3000);
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    /** Writes a recording of seconds of small pictures (what the SD card or the cloud stores). */
    public static void writeClip(String path, int seconds, int epoch) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(clip(seconds, epoch));
        }
    }

    /** A recording of seconds of small pictures and sound, as the frames follow each other in its file. */
    public static byte[] clip(int seconds, int epoch) {
        int fps = 5;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int no = 0; no < seconds * fps; no++) {
            int ms = no * 1000 / fps;
            out.writeBytes(frame(no, TYPE_VIDEO, CODEC_VIDEO, fps, ms, 320, 180, epoch + ms / 1000, picture(320, 180, no)));
            out.writeBytes(frame(no, TYPE_AUDIO, CODEC_AUDIO, fps, ms, 0, 0, epoch + ms / 1000, tone(SAMPLE_RATE / fps, no)));
        }
        return out.toByteArray();
    }
}
