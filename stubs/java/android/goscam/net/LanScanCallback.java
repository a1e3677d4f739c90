// Stand-in for the vendor LAN-scan SDK's callback (native zaldefen-lanscan).
package android.goscam.net;

public interface LanScanCallback {
    /** A camera announced itself: its uid, address, ms since the scan started and its bind flag. */
    void onLanScanCallback(String uid, String ip, long ms, int tag);
}
