/*
 * Result for resetDevTime that adds nothing to DevResult; only its command tag distinguishes it.
 */
package com.obravia.platform.device.result;

/** The reply to resetDevTime. */
public class ResetDevTimeResult extends DevResult {
    public ResetDevTimeResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.resetDevTime, channel, responseCode, resultCode, json);
    }
}
