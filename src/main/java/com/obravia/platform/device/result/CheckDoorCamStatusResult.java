/*
 * Reports camStatus for checkDoorCamStatus; the constructor takes no channel and always passes
 * channel 0 to DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to checkDoorCamStatus. */
public class CheckDoorCamStatusResult extends DevResult {
    public int camStatus;

    public CheckDoorCamStatusResult(int responseCode, int resultCode, String json) {
        super(DevCmd.checkDoorCamStatus, 0, responseCode, resultCode, json);
    }
}
