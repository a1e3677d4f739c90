package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;

/** Reply to freeOrderCreate: the id of the free-trial order. */
public class OrderCreateResult extends PlatResult {
    private final String orderId;

    public OrderCreateResult(int responseCode, String orderId) {
        super(PlatCmd.freeOrderCreate, responseCode);
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
