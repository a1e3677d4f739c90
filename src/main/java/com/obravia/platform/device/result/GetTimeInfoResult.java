/*
 * Result for getTimeInfo; getDevTimeInfo returns the TimeInfo field as it stands, so it yields
 * null until that field is assigned.
 */
package com.obravia.platform.device.result;

import app.core.sdk.device.entity.TimeInfo;

/** The reply to getTimeInfo. */
public class GetTimeInfoResult extends DevResult {
    public TimeInfo timeInfo;

    public GetTimeInfoResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getTimeInfo, channel, responseCode, resultCode, json);
    }

    public TimeInfo getDevTimeInfo() {
        return timeInfo;
    }
}
