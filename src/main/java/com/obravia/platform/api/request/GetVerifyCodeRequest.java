/*
 * Carries a getVerifyCode call: three strings and three ints written by name beside MessageType.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.result.PlatResult.PlatCmd;

/** The getVerifyCode request. */
public class GetVerifyCodeRequest extends BaseRequest {
    /**
     * appId is a number here, unlike the string appId of the version check and message requests,
     * so it goes out unquoted.
     */
    public int appId;
    public String account;
    public int type;
    public int codeType;
    public String countryCode;
    public String authKey;

    public GetVerifyCodeRequest(int appId, String account, int type, int codeType, String countryCode, String authKey) {
        super(PlatCmd.getVerifyCode);
        this.appId = appId;
        this.account = account;
        this.type = type;
        this.codeType = codeType;
        this.countryCode = countryCode;
        this.authKey = authKey;
    }
}
