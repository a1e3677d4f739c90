/*
 * Result for getFeedRemain, adding a public int feedRemain that stays 0 until assigned; it has no
 * getter.
 */
package com.obravia.platform.device.result;

/** The reply to getFeedRemain. */
public class GetFeedRemainResult extends DevResult {
    public int feedRemain;

    public GetFeedRemainResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getFeedRemain, channel, responseCode, resultCode, json);
    }
}
