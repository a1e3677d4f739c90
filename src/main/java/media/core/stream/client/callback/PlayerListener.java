package media.core.stream.client.callback;

import media.core.stream.client.entity.StreamMessage;

/** Receives the audio/video frames of a device stream opened on a DeviceConnection. */
public interface PlayerListener {
    void onFrameData(String deviceId, StreamMessage message);
}
