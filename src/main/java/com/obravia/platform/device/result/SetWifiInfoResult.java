/*
 * Result for setWifiInfo, carrying nothing beyond DevResult.
 */
package com.obravia.platform.device.result;

/** The reply to setWifiInfo. */
public class SetWifiInfoResult extends DevResult {
    public SetWifiInfoResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.setWifiInfo, channel, responseCode, resultCode, json);
    }
}
