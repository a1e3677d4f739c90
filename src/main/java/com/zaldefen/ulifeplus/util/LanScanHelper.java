/*
 * Runs a single shared local-network device scan and reports to one listener when the wanted
 * device is seen, or when 120 seconds pass first. startLanScan stores the uid and listener, posts
 * this object to the main-thread handler as the timeout, and registers as a LanScan callback.
 * onLanScanCallback may run on another thread, so it marks a match in found and posts the report
 * to the main thread, where the pending timeout is also removed. stopLanScan undoes the
 * registration and clears the listener. The static multicast-lock methods are separate and may be
 * used on their own.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.goscam.net.LanScan;
import android.goscam.net.LanScanCallback;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import debug.log.util.core.Logger;

public class LanScanHelper implements LanScanCallback, Runnable {
    /**
     * Eagerly created shared instance; its handler and scan state are shared by every caller of
     * getInstance.
     */
    private static LanScanHelper instance = new LanScanHelper();
    /**
     * At most one lock is kept here, because acquireMulticastLock first releases any lock already
     * held.
     */
    static WifiManager.MulticastLock multicastLock;
    private String deviceUid;
    /**
     * Set by the first match so later non-tag-2 callbacks in the same scan are ignored; reset by
     * startLanScan.
     */
    private boolean found;
    private Handler handler;
    private LanScanListener listener;

    public interface LanScanListener {
        void onScanResult(boolean found, String uid, String deviceUid, int tag);

        void onScanTimeout();
    }

    public static void acquireMulticastLock(Context context) {
        releaseMulticastLock();
        try {
            // Uses the application context so the WifiManager is not tied to a short-lived
            // activity; any failure is printed and leaves the field null.
            multicastLock = ((WifiManager) context.getApplicationContext().getSystemService("wifi")).createMulticastLock("multicastLock");
            multicastLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LanScanHelper getInstance() {
        return instance;
    }

    public static void releaseMulticastLock() {
        if (multicastLock != null) {
            try {
                multicastLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so a failed release still lets the next acquire start fresh.
                multicastLock = null;
            }
        }
    }

    public LanScanHelper() {
        // Bound to the main looper, so the timeout and every onScanResult call run on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void releaseLanScan() {
        Logger.log("ADD_SCAN", "releaseScanLan:::");
        LanScan.getInstance().release();
    }

    public void startLanScan(String deviceUid, LanScanListener listener) {
        this.found = false;
        this.listener = listener;
        this.deviceUid = deviceUid;
        Logger.log("ADD_SCAN", "startScanLan:::");
        // Schedules run() as the timeout, 120000 ms from now.
        this.handler.postDelayed(this, 120000);
        LanScan instance = LanScan.getInstance();
        instance.addCallback(this);
        instance.start();
    }

    public void stopLanScan() {
        // Removes the pending timeout before the listener is cleared, so run() is not left queued.
        this.handler.removeCallbacks(this);
        Logger.log("ADD_SCAN", "stopScanLan:::");
        this.listener = null;
        LanScan.getInstance().removeCallback(this);
        LanScan.getInstance().stop();
    }

    /**
     * A callback with tag 2 is reported whatever its uid, and even after an earlier match; any
     * other tag is reported only once per scan and only when both uids are non-empty and either
     * contains the other, e.g. uid ABC123 against deviceUid ABC123X matches in both directions.
     */
    @Override
    public void onLanScanCallback(final String uid, String ip, long ms, final int tag) {
        Logger.d("ADD_SCAN", "onLanScanCallback :: uid=" + uid + ",ip=" + ip + ",ms=" + ms + ",devUid=" + this.deviceUid + ",tag=" + tag);
        if (this.listener != null) {
            if (2 == tag) {
                this.found = true;
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because stopLanScan may have cleared
                        // the listener after this task was posted.
                        if (LanScanHelper.this.listener != null) {
                            LanScanHelper.this.listener.onScanResult(true, uid, LanScanHelper.this.deviceUid, tag);
                        }
                        // Cancels the 120-second timeout, so a reported match is not followed by
                        // onScanTimeout.
                        LanScanHelper.this.handler.removeCallbacks(LanScanHelper.this);
                    }
                });
            } else if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(this.deviceUid) || ((!this.deviceUid.contains(uid) && !uid.contains(this.deviceUid)) || this.found)) {
                // Not a match, or already reported; the found flag is kept as it is.
            } else {
                this.found = true;
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LanScanHelper.this.listener != null) {
                            LanScanHelper.this.listener.onScanResult(true, uid, LanScanHelper.this.deviceUid, tag);
                        }
                        LanScanHelper.this.handler.removeCallbacks(LanScanHelper.this);
                    }
                });
            }
        }
    }

    // Scan timeout
    @Override
    public void run() {
        // Runs on the main thread only if neither stopLanScan nor a posted match report removed it
        // first.
        Logger.log("ADD_SCAN", "onLanScanTimeOut:::");
        this.listener.onScanTimeout();
    }
}
