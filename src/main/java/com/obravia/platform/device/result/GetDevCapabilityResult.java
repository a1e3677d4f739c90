/*
 * Holds the DevCapability object and a separate int, capType; capType is read through
 * getCapabilityType, while capability is read directly as a public field.
 */
package com.obravia.platform.device.result;

import app.core.sdk.device.entity.DevCapability;

/** The reply to getDevCapability. */
public class GetDevCapabilityResult extends DevResult {
    public DevCapability capability;
    public int capType;

    public GetDevCapabilityResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getDevCapability, channel, responseCode, resultCode, json);
    }

    public int getCapabilityType() {
        return capType;
    }
}
