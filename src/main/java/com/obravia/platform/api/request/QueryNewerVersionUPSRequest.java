/*
 * Bundles the app, system, area, user and session fields of a version query; the class name ends
 * in UPS, but the command passed to BaseRequest is queryNewerVersion.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The queryNewerVersion request. */
public class QueryNewerVersionUPSRequest extends BaseRequest {
    public String appId;
    public String appType;
    public String sysType;
    public String areaId;
    public String userId;
    public String sessionId;

    /**
     * Arguments are stored in field order; all six are strings, so swapped arguments still
     * compile.
     */
    public QueryNewerVersionUPSRequest(String appId, String appType, String sysType, String areaId, String userId, String sessionId) {
        super(PlatCmd.queryNewerVersion);
        this.appId = appId;
        this.appType = appType;
        this.sysType = sysType;
        this.areaId = areaId;
        this.userId = userId;
        this.sessionId = sessionId;
    }
}
