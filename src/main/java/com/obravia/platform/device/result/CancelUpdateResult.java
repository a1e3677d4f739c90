/*
 * Has no payload: it only fixes the command to cancelUpdate and forwards the channel, both codes
 * and the JSON to DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to cancelUpdate. */
public class CancelUpdateResult extends DevResult {
    public CancelUpdateResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.cancelUpdate, channel, responseCode, resultCode, json);
    }
}
