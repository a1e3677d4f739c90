// Stand-in for the vendor smart-config SDK (native iotsmart): while started it sends the built
// SmartConfig over the air every second to the stand-in cameras that wait for a network and use
// the selected module (stubs.camera.CameraSetup), and watches the phone's network
// (stubs.camera.CameraLan) for the matching camera; callbacks come on its own thread.
package android.goscam.smartconn;

import android.content.Context;

import stubs.camera.CameraLan;
import stubs.camera.CameraSetup;

public class SmartConnection {
    private static final long PERIOD_MS = 1000;

    public interface SmartConnectionCallback {
        void onSmartConnectionMatched(String uid, boolean matched, long costInMill, int ybind);

        void onSmartConnectionTimeout(String uid);
    }

    private final int module;
    private SmartConfig config;
    private volatile Thread thread;

    private SmartConnection(int module) {
        this.module = module;
    }

    public static SmartConnection select(int module) {
        return new SmartConnection(module);
    }

    public SmartConfig getConfig() {
        return config;
    }

    public void config(SmartConfig config) {
        this.config = config;
    }

    public synchronized void start(Context context, final String uid, final int timeoutSec,
                                   final SmartConnectionCallback callback) {
        if (thread != null || config == null || !config.built) return;
        final SmartConfig sent = config;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long started = System.currentTimeMillis();
                while (thread == Thread.currentThread()) {
                    CameraSetup.hearSmartConfig(module, sent.matchUid, sent.ssid, sent.pwd);
                    CameraLan.Announcement found = CameraLan.find(uid);
                    long cost = System.currentTimeMillis() - started;
                    if (found != null) {
                        thread = null;
                        callback.onSmartConnectionMatched(found.uid, true, cost, found.tag);
                        return;
                    }
                    if (cost >= timeoutSec * 1000L) {
                        thread = null;
                        callback.onSmartConnectionTimeout(uid);
                        return;
                    }
                    try {
                        Thread.sleep(PERIOD_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "smart-config");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        Thread t = thread;
        thread = null;
        if (t != null && t != Thread.currentThread()) t.interrupt();
    }

    public void release() {
        stop();
        config = null;
    }
}
