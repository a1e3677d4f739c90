/*
 * Carries a password change for one user, with the old and new passwords side by side, under the
 * modifyUserPassword command passed to BaseRequest.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The modifyUserPassword request. */
public class ModifyUserPasswordRequest extends BaseRequest {
    public String userId;
    public String oldUserPwd;
    public String newUserPwd;

    public ModifyUserPasswordRequest(String userId, String oldUserPwd, String newUserPwd) {
        super(PlatCmd.modifyUserPassword);
        this.userId = userId;
        this.oldUserPwd = oldUserPwd;
        this.newUserPwd = newUserPwd;
    }
}
