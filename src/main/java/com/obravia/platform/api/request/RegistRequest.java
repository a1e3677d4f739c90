/*
 * Holds an account registration under the regist command: numeric appId and type, then user name,
 * enPassword, email, phone, verification code, country code and devAuthKey.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The regist request. */
public class RegistRequest extends BaseRequest {
    public int appId;
    public int type;
    public String userName;
    public String enPassword;
    public String email;
    public String phone;
    public String verifyCode;
    public String countryCode;
    public String devAuthKey;

    /**
     * appId and type are ints here, while the other request classes in this package that carry
     * appId take it as a string; the seven strings follow in field order.
     */
    public RegistRequest(int appId, int type, String userName, String enPassword, String email, String phone, String verifyCode, String countryCode, String devAuthKey) {
        super(PlatCmd.regist);
        this.appId = appId;
        this.type = type;
        this.userName = userName;
        this.enPassword = enPassword;
        this.email = email;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.countryCode = countryCode;
        this.devAuthKey = devAuthKey;
    }
}
