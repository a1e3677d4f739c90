/*
 * Asks for the sub-device report of one device, which is identified only by deviceId, under the
 * querySubDevReport command.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The querySubDevReport request. */
public class QuerySubDevReportRequest extends BaseRequest {
    public String deviceId;

    public QuerySubDevReportRequest(String deviceId) {
        super(PlatCmd.querySubDevReport);
        this.deviceId = deviceId;
    }
}
