/*
 * Result for getDevSwitch: the DevResult fields plus one public int, devSwitch, which the
 * constructor leaves at 0 until assigned.
 */
package com.obravia.platform.device.result;

/** The reply to getDevSwitch. */
public class GetDevSwitchResult extends DevResult {
    public int devSwitch;

    public GetDevSwitchResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getDevSwitch, channel, responseCode, resultCode, json);
    }

    public int getDevSwitch() {
        return devSwitch;
    }
}
