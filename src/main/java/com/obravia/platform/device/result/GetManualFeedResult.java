/*
 * Result for getManualFeed exposing manualFeedInfo as a public field with no getter; it is null
 * until assigned.
 */
package com.obravia.platform.device.result;

import app.device.entity.ManualFeedInfo;

/** The reply to getManualFeed. */
public class GetManualFeedResult extends DevResult {
    public ManualFeedInfo manualFeedInfo;

    public GetManualFeedResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getManualFeed, channel, responseCode, resultCode, json);
    }
}
