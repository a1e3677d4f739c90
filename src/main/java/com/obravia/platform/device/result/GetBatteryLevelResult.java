/*
 * Unlike its siblings, this constructor takes the channel third, after both codes; all three are
 * ints, so swapped arguments compile without error.
 */
package com.obravia.platform.device.result;

/** The reply to getBatteryLevel. */
public class GetBatteryLevelResult extends DevResult {
    public int level;

    public GetBatteryLevelResult(int responseCode, int resultCode, int channel, String json) {
        super(DevCmd.getBatteryLevel, channel, responseCode, resultCode, json);
    }

    public int getLevel() {
        return level;
    }
}
