/*
 * Result for setVideoMode; it adds no fields to DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to setVideoMode. */
public class SetVideoModeResult extends DevResult {
    public SetVideoModeResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.setVideoMode, channel, responseCode, resultCode, json);
    }
}
