/*
 * Result for getDevWbgt holding a WbgtInfo that is null until assigned; getWbgtInfo returns the
 * field as it stands.
 */
package com.obravia.platform.device.result;

import app.device.entity.WbgtInfo;

/** The reply to getDevWbgt. */
public class GetDevWbgtResult extends DevResult {
    public WbgtInfo info;

    /**
     * This constructor takes channel third, after the two codes, but passes it to super first, so
     * callers must match this order rather than the channel-first one.
     */
    public GetDevWbgtResult(int responseCode, int resultCode, int channel, String json) {
        super(DevCmd.getDevWbgt, channel, responseCode, resultCode, json);
    }

    public WbgtInfo getWbgtInfo() {
        return info;
    }
}
