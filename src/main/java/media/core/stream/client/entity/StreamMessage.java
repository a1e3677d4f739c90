package media.core.stream.client.entity;

/** One frame of a device stream: a frame header (type @4, codec @8, rate @12 ...) followed by the payload. */
public class StreamMessage {
    public byte[] data;

    public StreamMessage(byte[] data) {
        this.data = data;
    }
}
