// Stand-in for the P2P SDK (native, not served) that carries the app's device commands and streams:
// a session to one camera found by its uid among the stand-in cameras of this machine
// (stubs.camera.CameraDevice). A request is one command JSON, answered by the camera's reply JSON;
// the camera pushes stream frames to the session's receiver.
package stubs.p2p;

import java.io.IOException;

import stubs.camera.CameraDevice;

public class P2pTransport implements CameraDevice.FrameSink {
    /** Gets the frames of the streams opened on this session. */
    public interface Receiver {
        void onFrame(int channel, byte[] frame);
    }

    private final CameraDevice camera;
    private final Receiver receiver;
    private volatile boolean open = true;

    private P2pTransport(CameraDevice camera, Receiver receiver) {
        this.camera = camera;
        this.receiver = receiver;
    }

    /** Opens a session; fails like a P2P connect to an offline device when no camera has this uid. */
    public static P2pTransport connect(String uid, Receiver receiver) throws IOException {
        CameraDevice camera = CameraDevice.get(uid);
        if (camera == null || !camera.online) {
            throw new IOException("device " + uid + " is offline");
        }
        return new P2pTransport(camera, receiver);
    }

    /** Sends one command and waits for the camera's reply. */
    public String request(String json) throws IOException {
        if (!isOpen()) {
            throw new IOException("session closed");
        }
        return camera.answer(json, this);
    }

    @Override
    public void onFrame(int channel, byte[] frame) {
        if (open) receiver.onFrame(channel, frame);
    }

    @Override
    public boolean isOpen() {
        // A camera that went offline or was replaced (rebooted) ends the session.
        return open && camera.online && CameraDevice.get(camera.uid) == camera;
    }

    public void close() {
        open = false;
        camera.closeStreams(this);
    }
}
