/*
 * Holds an on/off flag, isOpen, and an int time for getBowlSetting; both are public fields with no
 * getters.
 */
package com.obravia.platform.device.result;

/** The reply to getBowlSetting. */
public class GetBowlSettingResult extends DevResult {
    public boolean isOpen;
    public int time;

    public GetBowlSettingResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getBowlSetting, channel, responseCode, resultCode, json);
    }
}
