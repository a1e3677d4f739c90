/*
 * Payment callbacks that the presenter invokes on the activity.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import org.json.JSONObject;

public interface OnLineWebView {

    void startWeixinPay(JSONObject info);

    void checkPayResult();
}
