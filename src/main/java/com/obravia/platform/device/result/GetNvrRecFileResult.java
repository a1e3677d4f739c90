/*
 * Result for getNvrRecFile wrapping one NvrRecFile; getNvrRecFile returns the public field
 * unchanged, so it yields null until the field is set.
 */
package com.obravia.platform.device.result;

import platform.sdk.core.device.entity.NvrRecFile;

/** The reply to getNvrRecFile. */
public class GetNvrRecFileResult extends DevResult {
    public NvrRecFile nvrRecFile;

    public GetNvrRecFileResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getNvrRecFile, channel, responseCode, resultCode, json);
    }

    public NvrRecFile getNvrRecFile() {
        return nvrRecFile;
    }
}
