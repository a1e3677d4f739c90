/*
 * Carries a getSubDevListRecord call; toJSON writes sdeviceId and sessionId by name and leaves out
 * either when null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getSubDevListRecord request. */
public class GetSubDevListRecordRequest extends BaseRequest {
    public String sdeviceId;
    public String sessionId;

    public GetSubDevListRecordRequest(String sdeviceId, String sessionId) {
        super(PlatCmd.getSubDevListRecord);
        this.sdeviceId = sdeviceId;
        this.sessionId = sessionId;
    }
}
