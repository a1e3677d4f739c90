/*
 * Carries one DevInfo for getDevInfo; the constructor takes no channel and passes 0, so this reply
 * is not tied to a caller-chosen channel.
 */
package com.obravia.platform.device.result;

import app.core.sdk.device.entity.DevInfo;

/** The reply to getDevInfo. */
public class GetDevInfoResult extends DevResult {
    public DevInfo devInfo;

    public GetDevInfoResult(int responseCode, int resultCode, String json) {
        super(DevCmd.getDevInfo, 0, responseCode, resultCode, json);
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }
}
