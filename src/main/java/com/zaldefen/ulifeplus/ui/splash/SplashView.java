/*
 * Callbacks the splash presenter uses to leave the splash screen for the guide or login.
 */
package com.zaldefen.ulifeplus.ui.splash;

interface SplashView {
    void onLoginFailed(int responseCode);

    void showUserGuide();

    void showLogin();
}
