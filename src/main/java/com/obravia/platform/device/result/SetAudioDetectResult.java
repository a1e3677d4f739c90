/*
 * Result for setAudioDetect with no extra fields; all of its state is held by DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to setAudioDetect. */
public class SetAudioDetectResult extends DevResult {
    public SetAudioDetectResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.setAudioDetect, channel, responseCode, resultCode, json);
    }
}
