/*
 * Carries a getUserForceDev call with one deviceId, written beside MessageType unless null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getUserForceDev request. */
public class GetUserForceDevRequest extends BaseRequest {
    public String deviceId;

    public GetUserForceDevRequest(String deviceId) {
        super(PlatCmd.getUserForceDev);
        this.deviceId = deviceId;
    }
}
