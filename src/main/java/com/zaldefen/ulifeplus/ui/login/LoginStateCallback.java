/*
 * Declares callbacks for checking a result code, readiness, busy and loading flags, and showing
 * errors or messages.
 */
package com.zaldefen.ulifeplus.ui.login;

interface LoginStateCallback {
    boolean canHandle(int resultCode);

    boolean isReady();

    void setBusy(boolean isBusy);

    void setLoading(boolean loading);

    void showError(String errorMsg);

    void showMessage(String message);
}
