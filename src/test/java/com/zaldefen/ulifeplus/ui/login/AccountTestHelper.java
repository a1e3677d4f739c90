package com.zaldefen.ulifeplus.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        ActivityController<LoginActivityCM> controller = Robolectric.buildActivity(LoginActivityCM.class).setup();
        LoginActivityCM activity = controller.get();
        activity.mEtAccount.setText(user);
        activity.mEtPassword.setText(password);
        tap(activity, R.id.btn_login);
        Intent next = awaitNext(activity);
        // The finished login screen goes away, as on the phone.
        controller.pause().stop().destroy();
        return next;
    }

    /** Starts the app as a returning user does (permissions granted, guide seen): the splash screen. */
    public static SplashActivityCM startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.WAKE_LOCK);
        PreferenceUtils.put(PrefKey.VERSION_CODE, AppUtils.getAppVersionCode(RuntimeEnvironment.getApplication()));
        return CloudTestHelper.open(SplashActivityCM.class, null);
    }

    /** Taps the screen's view and lets the main looper run (ButterKnife takes one tap per looper turn). */
    public static void tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, up to 30 s (the machine may be busy); whether it holds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return holds;
    }

    /**
     * The next screen of the app that was started, or null. The queue of started screens is the app's, not the
     * activity's: system screens, such as a permission request of a screen still open, pass by.
     */
    public static Intent nextAppScreen(Activity activity) {
        Intent next;
        do next = shadowOf(activity).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        return next;
    }

    /** The next screen of the app the activity starts, running the main looper while waiting (waitFor); null if none. */
    public static Intent awaitNext(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextAppScreen(activity)) != null);
        return next[0];
    }

    /** Taps the screen's "get code" button; the code the platform then sends to the account (as mail or SMS). */
    public static String getCode(Activity screen, String account) throws InterruptedException {
        String old = PlatformServer.start().lastCodeFor(account);
        tap(screen, R.id.btn_getVerifyCode);
        waitFor(() -> !TextUtils.equals(old, PlatformServer.start().lastCodeFor(account)));
        return PlatformServer.start().lastCodeFor(account);
    }

    /** Whether a toast with the string was shown (the app's toasts are a TextView). */
    public static boolean toastShown(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        // A copy: the sign-up screen's repeating toast is shown from a timer thread.
        for (Object toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().toArray()) {
            if (((Toast) toast).getView() instanceof TextView
                    && text.contentEquals(((TextView) ((Toast) toast).getView()).getText())) {
                return true;
            }
        }
        return false;
    }
}
