/*
 * Opens the talk channel first, then the microphone. If the microphone cannot start, the channel
 * is closed again and start returns false. Each PCM chunk from the reading thread goes straight
 * out through sendSpeakFile. stop shuts the microphone before it closes the channel.
 */
package com.zaldefen.media.player.talk;

import sdk.core.device.net.connection.DeviceConnection;

/** Talk while listening: the talk channel is opened and the microphone streams to the camera until stop. */
public abstract class FullDuplexTalkPlayer extends TalkPlayer {

    public FullDuplexTalkPlayer(int channel, DeviceConnection connection, int sourceType) {
        super(channel, connection, sourceType);
    }

    @Override
    public boolean start() {
        // Returns false without touching the connection when there is none or the microphone is
        // already running.
        if (connection == null || running) {
            return false;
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
        connection.sendSpeakFile(channel, data, length);
    }

    @Override
    public void stop() {
        if (running) {
            stopMicrophone();
            connection.stopTalk(channel);
        }
    }
}
