/*
 * Result for getNetlinkSignal with an int level, 0 until assigned; its constructor takes channel
 * after the two codes, unlike GetDevSwitchResult.
 */
package com.obravia.platform.device.result;

/** The reply to getNetlinkSignal. */
public class GetNetlinkSignalResult extends DevResult {
    public int level;

    public GetNetlinkSignalResult(int responseCode, int resultCode, int channel, String json) {
        super(DevCmd.getNetlinkSignal, channel, responseCode, resultCode, json);
    }

    public int getLevel() {
        return level;
    }
}
