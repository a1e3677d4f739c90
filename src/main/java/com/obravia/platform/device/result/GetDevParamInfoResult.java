/*
 * Carries a DevParamInfo in the field info, read through getDevParamInfo; unlike GetDevInfoResult,
 * it takes the channel from the caller.
 */
package com.obravia.platform.device.result;

import app.core.sdk.device.entity.DevParamInfo;

/** The reply to getDevParamInfo. */
public class GetDevParamInfoResult extends DevResult {
    public DevParamInfo info;

    public GetDevParamInfoResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getDevParamInfo, channel, responseCode, resultCode, json);
    }

    public DevParamInfo getDevParamInfo() {
        return info;
    }
}
