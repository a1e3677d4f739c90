/*
 * Carries the SD card's SdInfo for getDevSdInfo with the caller's channel; its field and getter
 * names match FormatDevSdResult, so both replies are read the same way.
 */
package com.obravia.platform.device.result;

import app.core.sdk.device.entity.SdInfo;

/** The reply to getDevSdInfo. */
public class GetDevSdInfoResult extends DevResult {
    public SdInfo sdInfo;

    public GetDevSdInfoResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getDevSdInfo, channel, responseCode, resultCode, json);
    }

    public SdInfo getDevSdInfo() {
        return sdInfo;
    }
}
