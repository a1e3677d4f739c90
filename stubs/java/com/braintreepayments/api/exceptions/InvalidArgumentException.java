// Stand-in for the Braintree Android SDK (billing, not rebuilt): a bad client token or request.
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
