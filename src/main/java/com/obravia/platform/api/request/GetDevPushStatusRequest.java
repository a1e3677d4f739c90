/*
 * Carries a getDevPushStatus call: five string fields written by name beside MessageType.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getDevPushStatus request. */
public class GetDevPushStatusRequest extends BaseRequest {
    public String platform;
    /**
     * sdeviceId and deviceId are separate members and are sent as passed; a null one is simply
     * left out of the JSON.
     */
    public String sdeviceId;
    public String sessionId;
    public String appType;
    public String deviceId;

    public GetDevPushStatusRequest(String platform, String sdeviceId, String sessionId, String appType, String deviceId) {
        super(PlatCmd.getDevPushStatus);
        this.platform = platform;
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
        this.appType = appType;
        this.deviceId = deviceId;
    }
}
