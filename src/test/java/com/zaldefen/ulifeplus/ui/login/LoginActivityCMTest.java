package com.zaldefen.ulifeplus.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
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

import app.platform.PlatformTestHelper;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityCMTest {

    /** Login: the typed account logs in on the platform, is stored for auto-login and opens the device list. */
    @Test
    public void loginOpensDeviceListAndStoresAccount() throws Exception {
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        String user = "login-test@example.com";
        platform.pm.getVerifyCode(1, user, 0, 1, "86", "");
        assertEquals(0, platform.await(PlatCmd.getVerifyCode).getResponseCode());
        platform.pm.regist(1, 0, user, "Secret123", user, "", PlatformServer.start().lastCodeFor(user), "86", "", true);
        assertEquals(0, platform.await(PlatCmd.regist).getResponseCode());

        AppManager.getInstance().setCurrentIndex(0);
        PreferenceUtils.putBoolean("SP_AGREE", true);
        LoginActivityCM activity = Robolectric.buildActivity(LoginActivityCM.class).setup().get();
        activity.mEtAccount.setText(user);
        activity.mEtPassword.setText("Secret123");
        activity.findViewById(R.id.btn_login).performClick();

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceUtils.getBoolean(PrefKey.REMEMBER_ME, false));
        long time = Long.parseLong(PreferenceUtils.getString(PrefKey.TOKEN_TIME, ""));
        assertEquals(user, CryptoUtils.decryptAesSafe(PreferenceUtils.getString(PrefKey.USER_NAME, ""), CryptoUtils.padLong(time)));
    }
}
