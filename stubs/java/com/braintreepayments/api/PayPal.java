// Stand-in for the Braintree Android SDK (billing, not rebuilt): a PayPal checkout needs the buyer to approve it in
// PayPal, which is not on this phone, so every checkout comes back cancelled; no payment is ever made.
package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;

public final class PayPal {
    public static final int PAYPAL_REQUEST_CODE = 13591;

    private PayPal() {
    }

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        fragment.postCancel(PAYPAL_REQUEST_CODE);
    }
}
