package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;

/** Reply to getAliOrderInfo: the signed order string handed to Alipay. */
public class AliOrderInfo extends PlatResult {
    public String orderInfo;

    public AliOrderInfo(int responseCode, String orderInfo) {
        super(PlatCmd.getAliOrderInfo, responseCode);
        this.orderInfo = orderInfo;
    }
}
