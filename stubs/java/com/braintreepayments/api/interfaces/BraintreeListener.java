// Stand-in for the Braintree Android SDK: the common type of the listeners a BraintreeFragment reports to.
package com.braintreepayments.api.interfaces;

public interface BraintreeListener {
}
