// Stand-in for the Braintree Android SDK: told when the buyer leaves a checkout without paying.
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener extends BraintreeListener {
    void onCancel(int requestCode);
}
