/*
 * Result for getHumidity; humInfo starts null and getHumInfo only returns the field, so callers
 * should check for null before reading it.
 */
package com.obravia.platform.device.result;

import app.device.entity.HumInfo;

/** The reply to getHumidity. */
public class GetHumidityResult extends DevResult {
    public HumInfo humInfo;

    public GetHumidityResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getHumidity, channel, responseCode, resultCode, json);
    }

    public HumInfo getHumInfo() {
        return humInfo;
    }
}
