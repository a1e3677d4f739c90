/*
 * Result for setPirDetect; it only tags DevResult with that command.
 */
package com.obravia.platform.device.result;

/** The reply to setPirDetect. */
public class SetPirDetectResult extends DevResult {
    public SetPirDetectResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.setPirDetect, channel, responseCode, resultCode, json);
    }
}
