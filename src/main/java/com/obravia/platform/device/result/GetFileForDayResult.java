/*
 * Result for getFileForDay wrapping one FileForDay; the constructor never sets forDay, so
 * getFileForDay returns null until the field is assigned.
 */
package com.obravia.platform.device.result;

import app.core.sdk.device.entity.FileForDay;

/** The reply to getFileForDay. */
public class GetFileForDayResult extends DevResult {
    public FileForDay forDay;

    public GetFileForDayResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getFileForDay, channel, responseCode, resultCode, json);
    }

    public FileForDay getFileForDay() {
        return forDay;
    }
}
