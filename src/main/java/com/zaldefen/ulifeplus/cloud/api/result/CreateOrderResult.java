package com.zaldefen.ulifeplus.cloud.api.result;

import com.obravia.platform.api.result.PlatResult;

/** Reply to createOrder: the id of the new, unpaid order. */
public class CreateOrderResult extends PlatResult {
    public String orderId;

    public CreateOrderResult(int responseCode, String orderId) {
        super(PlatCmd.createOrder, responseCode);
        this.orderId = orderId;
    }
}
