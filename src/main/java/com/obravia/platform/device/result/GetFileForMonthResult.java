/*
 * Result for getFileForMonth whose only added field, fileForMoth, holds a CloudSupport and is read
 * directly because no getter exists.
 */
package com.obravia.platform.device.result;

import media.sdk.device.api.entity.CloudSupport;

/** The reply to getFileForMonth. */
public class GetFileForMonthResult extends DevResult {
    public CloudSupport fileForMoth;

    public GetFileForMonthResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getFileForMonth, channel, responseCode, resultCode, json);
    }
}
