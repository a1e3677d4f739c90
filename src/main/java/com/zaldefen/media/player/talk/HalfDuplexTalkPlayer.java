/*
 * Collects every PCM chunk in an in-memory buffer while the microphone runs. stop then sends the
 * whole clip in one sendSpeakFile call and closes the talk channel. start empties any leftover
 * clip before opening the channel, so each press sends only its own audio.
 */
package com.zaldefen.media.player.talk;

import java.io.ByteArrayOutputStream;

import sdk.core.device.net.connection.DeviceConnection;

/** Push to talk: the microphone is recorded while the button is held, then the clip is sent to the camera's speaker. */
public abstract class HalfDuplexTalkPlayer extends TalkPlayer {
    private final ByteArrayOutputStream clip = new ByteArrayOutputStream();

    public HalfDuplexTalkPlayer(int channel, DeviceConnection connection, int sourceType) {
        super(channel, connection, sourceType);
    }

    @Override
    public boolean start() {
        if (connection == null || running) {
            return false;
        }
        // The clip is locked because onPcm writes from the microphone thread while start and stop
        // run on the caller's thread.
        synchronized (clip) {
            clip.reset();
        }
        connection.startTalk(channel);
        if (!startMicrophone()) {
            connection.stopTalk(channel);
            return false;
        }
        return true;
    }

    @Override
    protected void onPcm(byte[] data, int length) {
        synchronized (clip) {
            clip.write(data, 0, length);
        }
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        // The microphone stops before the bytes are taken. The join waits at most 500 ms, so a
        // late chunk could still arrive, and the lock keeps the copy-and-reset step whole.
        stopMicrophone();
        byte[] pcm;
        synchronized (clip) {
            pcm = clip.toByteArray();
            clip.reset();
        }
        // An empty clip is not sent, but the talk channel is still closed.
        if (pcm.length > 0) {
            connection.sendSpeakFile(channel, pcm, pcm.length);
        }
        connection.stopTalk(channel);
    }
}
