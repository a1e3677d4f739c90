package com.zaldefen.ulifeplus.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.livezon.anygate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityCMTest {

    /** Login: the typed account logs in on the platform, is stored for auto-login and opens the device list. */
    @Test
    public void loginOpensDeviceListAndStoresAccount() throws Exception {
        String user = "login-test@example.com";
        Intent next = AccountTestHelper.logIn(user, "Secret123");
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
        AccountTestHelper.logIn("auto-login@example.com", "Secret123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK);
        PreferenceUtils.put(PrefKey.VERSION_CODE, AppUtils.getAppVersionCode(RuntimeEnvironment.getApplication()));
        SplashActivityCM splash = Robolectric.buildActivity(SplashActivityCM.class).setup().get();
        Intent next = AccountTestHelper.awaitNext(splash);
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
    }
}
