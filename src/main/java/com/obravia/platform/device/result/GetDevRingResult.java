/*
 * Holds the ring source number and an isPlaying flag; only ringSrcNo has a getter, and the channel
 * is fixed at 0.
 */
package com.obravia.platform.device.result;

/** The reply to getDevRing. */
public class GetDevRingResult extends DevResult {
    public int ringSrcNo;
    public boolean isPlaying;

    public GetDevRingResult(int responseCode, int resultCode, String json) {
        super(DevCmd.getDevRing, 0, responseCode, resultCode, json);
    }

    public int getRingSrcNo() {
        return ringSrcNo;
    }
}
