/*
 * Carries a getDeviceList call with one sessionId field, written by name unless null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getDeviceList request. */
public class GetDeviceListRequest extends BaseRequest {
    public String sessionId;

    public GetDeviceListRequest(String sessionId) {
        super(PlatCmd.getDeviceList);
        this.sessionId = sessionId;
    }
}
