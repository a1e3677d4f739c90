package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;

/** Reply to queryOrder: status "1" when the order is paid, "0" while it is not. */
public class OrderResult extends PlatResult {
    public String orderId;
    public String status;

    public OrderResult(int responseCode, String orderId, String status) {
        super(PlatCmd.queryOrder, responseCode);
        this.orderId = orderId;
        this.status = status;
    }
}
