// Stand-in for the Alipay SDK (billing, not rebuilt): paying needs the buyer to confirm in Alipay, which is not on
// this phone, so every payment comes back as cancelled by the user (resultStatus 6001); none is ever made.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Runs a payment for the signed order string; answers with resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", "cancelled by the user");
        result.put("result", "");
        return result;
    }
}
