/*
 * Carries the card's SdInfo after a format; its getter is named getDevSdInfo, the same name
 * GetDevSdInfoResult uses for the same type.
 */
package com.obravia.platform.device.result;

import app.core.sdk.device.entity.SdInfo;

/** The reply to formatDevSdCard. */
public class FormatDevSdResult extends DevResult {
    public SdInfo sdInfo;

    public FormatDevSdResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.formatDevSdCard, channel, responseCode, resultCode, json);
    }

    public SdInfo getDevSdInfo() {
        return sdInfo;
    }
}
