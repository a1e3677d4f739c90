/*
 * Carries a checkNewerVer call; userId is written beside MessageType unless it is null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The checkNewerVer request. */
public class CheckNewerVerRequest extends BaseRequest {
    public String userId;

    public CheckNewerVerRequest(String userId) {
        super(PlatCmd.checkNewerVer);
        this.userId = userId;
    }
}
