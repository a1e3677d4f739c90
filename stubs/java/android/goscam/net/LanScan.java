// Stand-in for the vendor LAN-scan SDK (native zaldefen-lanscan): while started, it listens every
// half second for the announcements of the stand-in cameras on the phone's network
// (stubs.camera.CameraLan) and hands each to the callbacks, on its own thread.
package android.goscam.net;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.camera.CameraLan;

public class LanScan {
    private static final long PERIOD_MS = 500;
    private static LanScan instance;
    private static boolean validApp;

    private final List<LanScanCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile Thread thread;

    public static synchronized LanScan getInstance() {
        if (instance == null) instance = new LanScan();
        return instance;
    }

    /** Called once by the application before any scan. */
    public static void checkValidApp(Context context) {
        validApp = context != null;
    }

    public void addCallback(LanScanCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(LanScanCallback callback) {
        callbacks.remove(callback);
    }

    public synchronized void start() {
        if (!validApp || thread != null) return;
        final long started = System.currentTimeMillis();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (thread == Thread.currentThread()) {
                    for (CameraLan.Announcement a : CameraLan.announcements()) {
                        for (LanScanCallback cb : callbacks) {
                            cb.onLanScanCallback(a.uid, a.ip, System.currentTimeMillis() - started, a.tag);
                        }
                    }
                    try {
                        Thread.sleep(PERIOD_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "lan-scan");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        Thread t = thread;
        thread = null;
        if (t != null) t.interrupt();
    }

    public void release() {
        stop();
        callbacks.clear();
    }
}
