// Stand-in for the Braintree Android SDK: told when a checkout fails.
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}
