package com.zaldefen.ulifeplus.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.platform.PlatformTestHelper;
import stubs.platform.PlatformServer;

/** Shared set-up of the account screens' tests: an account logged in through the login screen. */
public class AccountTestHelper {

    /** Registers the account on the platform and logs in on the login screen; the screen opened next. */
    public static Intent logIn(String user, String password) throws Exception {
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

    /** The next screen the activity starts, running the main looper while waiting (up to 10 s). */
    public static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }
}
