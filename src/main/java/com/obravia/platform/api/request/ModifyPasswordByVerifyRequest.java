/*
 * Carries a modifyPasswordByVerify call: a numeric appId plus account, enPassword and verifyCode
 * strings, written by name beside MessageType.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The modifyPasswordByVerify request. */
public class ModifyPasswordByVerifyRequest extends BaseRequest {
    public int appId;
    public String account;
    public String enPassword;
    public String verifyCode;

    /**
     * Stores the values unchanged; a null string is left out of the JSON while appId is always
     * present.
     */
    public ModifyPasswordByVerifyRequest(int appId, String account, String enPassword, String verifyCode) {
        super(PlatCmd.modifyPasswordByVerify);
        this.appId = appId;
        this.account = account;
        this.enPassword = enPassword;
        this.verifyCode = verifyCode;
    }
}
