/*
 * Cancels push registration for one device, carrying platform, device, session, user and app ids
 * plus a second session id, sessionIdEx, under unRegistPush.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The unRegistPush request. */
public class UnRegistPushRequest extends BaseRequest {
    public String platform;
    public String sdeviceId;
    public String sessionId;
    public String puid;
    public String appId;
    public String sessionIdEx;

    /**
     * Both session ids are separate string parameters: the plain sessionId comes third and
     * sessionIdEx comes last.
     */
    public UnRegistPushRequest(String platform, String sdeviceId, String sessionId, String puid, String appId, String sessionIdEx) {
        super(PlatCmd.unRegistPush);
        this.platform = platform;
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
        this.puid = puid;
        this.appId = appId;
        this.sessionIdEx = sessionIdEx;
    }
}
