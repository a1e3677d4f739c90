package com.zaldefen.ulifeplus.ui.cloud.pay;

import org.json.JSONObject;

/**
 * Callbacks that PayPresenter drives while it creates and pays an order.
 */
interface PayView {
    void showCreatedOrder(String orderId);

    void showPaypalToken(String token);

    void startPaypalPay();

    void showAliOrderInfo(JSONObject jsonObject);

    void showPaySuccess();

    void showPayFailed();
}
