/*
 * Takes no channel parameter and passes 0; the aSwitch and level fields are read through
 * getAudioSwitch and getAudioLevel, whose names differ from the fields.
 */
package com.obravia.platform.device.result;

/** The reply to getAudioDetect. */
public class GetAudioDetectResult extends DevResult {
    public int aSwitch;
    public int level;

    public GetAudioDetectResult(int responseCode, int resultCode, String json) {
        super(DevCmd.getAudioDetect, 0, responseCode, resultCode, json);
    }

    public int getAudioSwitch() {
        return aSwitch;
    }

    public int getAudioLevel() {
        return level;
    }
}
