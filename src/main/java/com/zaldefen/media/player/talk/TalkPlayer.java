/*
 * Holds the connection, channel and audio settings shared by the push-to-talk and full-duplex
 * players, plus the microphone loop they both use. Subclasses call startMicrophone from start and
 * stopMicrophone from stop. In between, a named thread reads chunks from AudioRecord and hands
 * each one to onPcm while running is true. setAudioFormat only takes effect if it is called before
 * startMicrophone, because the rate is read when the recorder is built.
 */
package com.zaldefen.media.player.talk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.obravia.platform.device.result.DevResult;

import sdk.core.device.net.connection.DeviceConnection;

/**
 * Talking to the camera: reads the phone's microphone as 16-bit mono PCM and hands it to the
 * camera through the device connection. Audio format 20 is sent at the given rate (16000 Hz when
 * none), 21 at 8000 Hz.
 */
public abstract class TalkPlayer {
    protected final DeviceConnection connection;
    protected final int channel;
    protected final int sourceType;
    protected int audioFormat = 20;
    protected int sampleRate = 16000;
    private AudioRecord recorder;
    private Thread thread;
    /**
     * Volatile because the microphone thread polls it while stopMicrophone clears it from another
     * thread.
     */
    protected volatile boolean running;

    protected TalkPlayer(int channel, DeviceConnection connection, int sourceType) {
        this.channel = channel;
        this.connection = connection;
        this.sourceType = sourceType;
    }

    public abstract void onResult(DevResult result);

    public void setAudioFormat(int format, int rate) {
        this.audioFormat = format;
        // Examples: (21, 44100) gives 8000; (20, 0) gives 16000; (20, 8000) gives 8000. A rate of
        // zero or less falls back to 16000.
        this.sampleRate = format == 21 ? 8000 : (rate > 0 ? rate : 16000);
    }

    public abstract boolean start();

    public abstract void stop();

    /** Starts reading the microphone; each chunk goes to onPcm on the reading thread. */
    protected boolean startMicrophone() {
        // A second call while the loop runs is refused, so one player never owns two recorders.
        if (running) {
            return false;
        }
        int min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A value of zero or less from getMinBufferSize means no valid size was found. The
        // fallback of sampleRate / 5 bytes is 3200 bytes at 16000 Hz, which is 100 ms of 16-bit
        // mono.
        final int size = min > 0 ? min : sampleRate / 5;
        try {
            // The recorder's internal buffer is twice the chunk read each time, for example 6400
            // bytes when the chunk is 3200.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size * 2);
            recorder.startRecording();
        } catch (RuntimeException e) {
            // If construction or startRecording throws, the half-made recorder is released and
            // running stays false, so stopMicrophone has nothing to undo.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            return false;
        }
        running = true;
        // The loop keeps its own reference, so stopMicrophone nulling the field does not affect a
        // read already under way.
        final AudioRecord source = recorder;
        thread = new Thread(() -> {
            byte[] buffer = new byte[size];
            while (running) {
                int n = source.read(buffer, 0, buffer.length);
                // A read of zero just loops again. A negative read is an error code and ends the
                // loop, but running stays true until stopMicrophone.
                if (n > 0) {
                    onPcm(buffer, n);
                } else if (n < 0) {
                    break;
                }
            }
        }, "talk-mic");
        thread.start();
        return true;
    }

    protected void stopMicrophone() {
        running = false;
        // The join is skipped when stop is called from the microphone thread itself, for example
        // from onPcm, since a thread cannot wait for itself. Otherwise it waits at most 500 ms.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
        if (recorder != null) {
            try {
                // stop throws IllegalStateException on a recorder that is not recording. Ignoring
                // it still lets release run.
                recorder.stop();
            } catch (IllegalStateException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    protected abstract void onPcm(byte[] data, int length);

    public void close() {
        // Goes through the subclass's stop, which also closes the talk channel.
        stop();
    }

    public void release() {
        // Stops only the microphone and leaves the talk channel as it is.
        stopMicrophone();
    }
}
