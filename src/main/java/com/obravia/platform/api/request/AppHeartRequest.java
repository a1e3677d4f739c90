/*
 * Carries an appHeart call whose sessionIdEx field toJSON writes beside MessageType, omitting it
 * when null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The appHeart request. */
public class AppHeartRequest extends BaseRequest {
    public String sessionIdEx;

    public AppHeartRequest(String sessionIdEx) {
        super(PlatCmd.appHeart);
        this.sessionIdEx = sessionIdEx;
    }
}
