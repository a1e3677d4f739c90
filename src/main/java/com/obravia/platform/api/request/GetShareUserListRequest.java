/*
 * Carries a getShareUserList call for one deviceId, written beside MessageType unless null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getShareUserList request. */
public class GetShareUserListRequest extends BaseRequest {
    public String deviceId;

    public GetShareUserListRequest(String deviceId) {
        super(PlatCmd.getShareUserList);
        this.deviceId = deviceId;
    }
}
