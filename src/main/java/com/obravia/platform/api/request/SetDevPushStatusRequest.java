/*
 * Sets push switches on one device: name and value are two arrays that are stored as given, and
 * the constructor does not check that their lengths agree.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The setDevPushStatus request. */
public class SetDevPushStatusRequest extends BaseRequest {
    public String platform;
    public String sdeviceId;
    public String sessionId;
    public String puid;
    public String appId;
    public String[] name;
    public boolean[] value;

    /**
     * Only the array references are stored, so later changes the caller makes to either array show
     * up in this request.
     */
    public SetDevPushStatusRequest(String platform, String sdeviceId, String sessionId, String puid, String appId, String[] name, boolean[] value) {
        super(PlatCmd.setDevPushStatus);
        this.platform = platform;
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
        this.puid = puid;
        this.appId = appId;
        this.name = name;
        this.value = value;
    }
}
