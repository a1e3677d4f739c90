/*
 * Result for setUpdate that only passes its command to DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to setUpdate. */
public class SetUpdateResult extends DevResult {
    public SetUpdateResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.setUpdate, channel, responseCode, resultCode, json);
    }
}
