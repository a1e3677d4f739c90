/*
 * Callbacks SignUpPresenter uses to update the sign-up screen's state.
 */
package com.zaldefen.ulifeplus.ui.signup;

interface SignUpView {
    boolean onSignUpFailed(int errorCode);

    void startCountdown();

    void setVerifyCodeEnabled(boolean enabled);
}
