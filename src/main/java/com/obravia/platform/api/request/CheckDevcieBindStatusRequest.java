/*
 * Carries a checkDevcieBindStatus call; toJSON writes sdeviceId and sessionId by name beside
 * MessageType and skips either one when null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The checkDevcieBindStatus request. */
public class CheckDevcieBindStatusRequest extends BaseRequest {
    public String sdeviceId;
    public String sessionId;

    public CheckDevcieBindStatusRequest(String sdeviceId, String sessionId) {
        super(PlatCmd.checkDevcieBindStatus);
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
    }
}
