/*
 * Splash variant that sets the app-wide service flag from the configured server mode and skips the
 * guide screen: it records the current version code and goes straight to login.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.os.Bundle;

import app.platform.ServerConfig;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;

public class SplashActivityCM extends SplashActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Service availability depends on the configured server mode
        switch (ServerConfig.serverMode) {
            // Mode 100 ties the flag to AppManager's isChinese, 101 forces it off and 102 forces
            // it on; any other mode leaves the flag unchanged.
            case 100:
                UlifeplusApp.instance.isServiceEnabled = AppManager.getInstance().isChinese;
                break;
            case 101:
                UlifeplusApp.instance.isServiceEnabled = false;
                break;
            case 102:
                UlifeplusApp.instance.isServiceEnabled = true;
                break;
        }
        // The base initData body is empty.
        super.initData(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void showUserGuide() {
        // Saving the version first means the next checkVersion sees a match and goes to autoLogin
        // instead of calling showUserGuide again.
        PreferenceUtils.put(PreferenceUtils.PrefKey.VERSION_CODE, AppUtils.getAppVersionCode(this));

        startActivityAndFinish(LoginActivityCM.class);
    }

}
