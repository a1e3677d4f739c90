/*
 * Carries only crySwitch, an int rather than a boolean, for getCryAlarmInfo, with the caller's
 * channel forwarded.
 */
package com.obravia.platform.device.result;

/** The reply to getCryAlarmInfo. */
public class GetCryAlarmInfoResult extends DevResult {
    public int crySwitch;

    public GetCryAlarmInfoResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getCryAlarmInfo, channel, responseCode, resultCode, json);
    }
}
