/*
 * Holds two ints, auto and dayNight, each with a getter of the same name; the constructor fixes
 * the channel at 0 and forwards the codes and JSON.
 */
package com.obravia.platform.device.result;

/** The reply to getDevNightSwitch. */
public class GetDevNightSwitchResult extends DevResult {
    public int auto;
    public int dayNight;

    public GetDevNightSwitchResult(int responseCode, int resultCode, String json) {
        super(DevCmd.getDevNightSwitch, 0, responseCode, resultCode, json);
    }

    public int getAuto() {
        return auto;
    }

    public int getDayNight() {
        return dayNight;
    }
}
