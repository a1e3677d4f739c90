/*
 * Callback ForgetPwdPresenter calls once the server accepts a verify-code request.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

interface VerifyCodeListener {
    void onCodeSent();

}
