/*
 * Gathers the fields of a push registration: platform, app identity, session, the two p-prefixed
 * user and app ids, the device token and the system type.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The registPush request. */
public class RegistPushRequest extends BaseRequest {
    public String platform;
    public String appId;
    public String appType;
    public String sessionId;
    public String pUserId;
    public String pAppId;
    public String deviceToken;
    public String sysType;

    /**
     * All eight parameters are strings stored in declaration order, so a swapped pair of arguments
     * still compiles.
     */
    public RegistPushRequest(String platform, String appId, String appType, String sessionId, String pUserId, String pAppId, String deviceToken, String sysType) {
        super(PlatCmd.registPush);
        this.platform = platform;
        this.appId = appId;
        this.appType = appType;
        this.sessionId = sessionId;
        this.pUserId = pUserId;
        this.pAppId = pAppId;
        this.deviceToken = deviceToken;
        this.sysType = sysType;
    }
}
