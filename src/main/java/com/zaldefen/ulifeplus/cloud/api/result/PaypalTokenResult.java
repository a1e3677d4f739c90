package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;

/** Reply to getPaypalToken: the client token the PayPal checkout starts with. */
public class PaypalTokenResult extends PlatResult {
    public String token;

    public PaypalTokenResult(int responseCode, String token) {
        super(PlatCmd.getPaypalToken, responseCode);
        this.token = token;
    }
}
