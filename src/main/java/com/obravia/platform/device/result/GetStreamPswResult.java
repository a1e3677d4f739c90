/*
 * Result for getStreamPsw holding streamPsw, which is null until assigned; channel is the third
 * constructor argument.
 */
package com.obravia.platform.device.result;

/** The reply to getStreamPsw. */
public class GetStreamPswResult extends DevResult {
    public String streamPsw;

    public GetStreamPswResult(int responseCode, int resultCode, int channel, String json) {
        super(DevCmd.getStreamPsw, channel, responseCode, resultCode, json);
    }
}
