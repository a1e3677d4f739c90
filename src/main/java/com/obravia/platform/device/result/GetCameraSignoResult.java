/*
 * Carries a single int, signo, for getCameraSigno, read as a public field; the channel comes from
 * the caller.
 */
package com.obravia.platform.device.result;

/** The reply to getCameraSigno. */
public class GetCameraSignoResult extends DevResult {
    public int signo;

    public GetCameraSignoResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getCameraSigno, channel, responseCode, resultCode, json);
    }
}
