package com.zaldefen.ulifeplus.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.livezon.anygate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.platform.PlatformTestHelper;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityCMTest {

    /** Registers the account on the platform and logs in on the login screen; the screen opened next. */
    private static Intent logIn(String user, String password) throws Exception {
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.getVerifyCode(1, user, 0, 1, "86", "");
        assertEquals(0, platform.await(PlatCmd.getVerifyCode).getResponseCode());
        platform.pm.regist(1, 0, user, password, user, "", PlatformServer.start().lastCodeFor(user), "86", "", true);
        assertEquals(0, platform.await(PlatCmd.regist).getResponseCode());

        AppManager.getInstance().setCurrentIndex(0);
        PreferenceUtils.putBoolean("SP_AGREE", true);
        LoginActivityCM activity = Robolectric.buildActivity(LoginActivityCM.class).setup().get();
        activity.mEtAccount.setText(user);
        activity.mEtPassword.setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return awaitNext(activity);
    }

    private static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    /** Login: the typed account logs in on the platform, is stored for auto-login and opens the device list. */
    @Test
    public void loginOpensDeviceListAndStoresAccount() throws Exception {
        String user = "login-test@example.com";
        Intent next = logIn(user, "Secret123");
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceUtils.getBoolean(PrefKey.REMEMBER_ME, false));
        long time = Long.parseLong(PreferenceUtils.getString(PrefKey.TOKEN_TIME, ""));
        assertEquals(user, CryptoUtils.decryptAesSafe(PreferenceUtils.getString(PrefKey.USER_NAME, ""), CryptoUtils.padLong(time)));
    }

    /** Agreement gate: login shows the user agreement until it is accepted, then comes back. */
    @Test
    public void agreementComesFirst() {
        AppManager.getInstance().setCurrentIndex(0);
        LoginActivityCM login = Robolectric.buildActivity(LoginActivityCM.class).setup().get();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("isShowAgree", false));
        assertTrue(login.isFinishing());

        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        assertFalse(PreferenceUtils.getBoolean("SP_AGREE", false));
        web.findViewById(R.id.btn_agree).performClick();
        assertTrue(PreferenceUtils.getBoolean("SP_AGREE", false));
        assertEquals(LoginActivityCM.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /** Auto-login: after a login the splash screen logs in again with what the login screen stored. */
    @Test
    public void splashLogsInWithStoredAccount() throws Exception {
        logIn("auto-login@example.com", "Secret123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK);
        PreferenceUtils.put(PrefKey.VERSION_CODE, AppUtils.getAppVersionCode(RuntimeEnvironment.getApplication()));
        SplashActivityCM splash = Robolectric.buildActivity(SplashActivityCM.class).setup().get();
        Intent next = awaitNext(splash);
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
    }
}
