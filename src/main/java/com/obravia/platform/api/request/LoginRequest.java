/*
 * Carries a login call; the constructor stores the three strings unchanged and does no encoding of
 * its own, and toJSON omits any that are null.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The login request. */
public class LoginRequest extends BaseRequest {
    public String userId;
    public String encodePassword;
    public String messageToken;

    public LoginRequest(String userId, String encodePassword, String messageToken) {
        super(PlatCmd.login);
        this.userId = userId;
        this.encodePassword = encodePassword;
        this.messageToken = messageToken;
    }
}
