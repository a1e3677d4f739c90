/*
 * Carries a checkAppVersion call: version and appId go out as JSON strings beside MessageType,
 * each omitted if null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The checkAppVersion request. */
public class CheckAppVersionRequest extends BaseRequest {
    public String version;
    public String appId;

    public CheckAppVersionRequest(String version, String appId) {
        super(PlatCmd.checkAppVersion);
        this.version = version;
        this.appId = appId;
    }
}
