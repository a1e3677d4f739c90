// Stand-in for Play services sign-in (the host has no Play services app): sign-in options.
package com.google.android.gms.auth.api.signin;

/**
 * Tracks only the id request; unlike Play services, DEFAULT_SIGN_IN here requests no id.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean requestId;

    private GoogleSignInOptions(boolean requestId) {
        this.requestId = requestId;
    }

    public boolean isIdRequested() {
        return requestId;
    }

    public static class Builder {
        private boolean requestId;

        public Builder(GoogleSignInOptions options) {
            this.requestId = options.requestId;
        }

        public Builder requestId() {
            requestId = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestId);
        }
    }
}
