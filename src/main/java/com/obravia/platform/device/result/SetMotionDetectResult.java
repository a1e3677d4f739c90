/*
 * Result for setMotionDetect with no fields of its own beyond DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to setMotionDetect. */
public class SetMotionDetectResult extends DevResult {
    public SetMotionDetectResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.setMotionDetect, channel, responseCode, resultCode, json);
    }
}
