/*
 * Result for getRefreshOldestTime carrying a handleCode and the oldest time as a String, which is
 * null until assigned.
 */
package com.obravia.platform.device.result;

/** The reply to getRefreshOldestTime. */
public class GetRefreshOldestTimeResult extends DevResult {
    public int handleCode;
    public String oldestTime;

    public GetRefreshOldestTimeResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getRefreshOldestTime, channel, responseCode, resultCode, json);
    }
}
