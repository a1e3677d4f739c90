package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;

/** Reply to verifyAliOrder: the code tells whether the server accepted the Alipay result. */
public class VerifyAliOrderResult extends PlatResult {
    public VerifyAliOrderResult(int responseCode) {
        super(PlatCmd.verifyAliOrder, responseCode);
    }
}
