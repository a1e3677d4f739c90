/*
 * Carries the device's channel count in devChnNum; the channel parameter is separate from that
 * count and goes to DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to getDevChnNum. */
public class GetDevChnNumResult extends DevResult {
    public int devChnNum;

    public GetDevChnNumResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getDevChnNum, channel, responseCode, resultCode, json);
    }

    public int getDevChnNum() {
        return devChnNum;
    }
}
