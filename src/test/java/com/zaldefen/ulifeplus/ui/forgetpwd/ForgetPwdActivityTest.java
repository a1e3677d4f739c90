/*
 * Checks the password reset against the platform server. An account is registered and logged in
 * through AccountTestHelper, and the reset form is filled with the code the server sends after
 * "get code" is tapped. Submitting must open the login screen. A separate PlatformTestHelper then
 * logs in twice: it expects ERR_BAD_PASSWORD for the old password and response code 0 for the new
 * one.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.livezon.anygate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformTestHelper;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /** Password reset: a new code sets the new password on the platform and opens the login screen; the old one no longer works. */
    @Test
    public void resetWithCodeChangesPassword() throws Exception {
        String user = "forgot@example.com";
        AccountTestHelper.logIn(user, "Secret123");

        ActivityController<ForgetPwdActivity> screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        ForgetPwdActivity activity = screen.get();
        activity.mEtAccount.setText(user);
        // getCode waits until the server's last code for the account differs from the one it held
        // before the tap, so the code left from registration is never used here.
        activity.mEtverifyCode.setText(AccountTestHelper.getCode(activity, user));
        activity.mEtInputPwd.setText("Changed456");
        activity.mEtInputPwdAgain.setText("Changed456");
        AccountTestHelper.tap(activity, R.id.btn_submit);

        // awaitNext skips started intents without a component, such as system screens, and returns
        // the app's next screen or null after 30 s.
        Intent next = AccountTestHelper.awaitNext(activity);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        // The finished screen goes away, as on the phone, and answers no later test's results.
        screen.pause().stop().destroy();
        // A new helper logs in on the platform directly, bypassing the screens, so the answers
        // show the password the server now holds.
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.login(user, "Secret123", "", true);
        assertEquals(PlatformServer.ERR_BAD_PASSWORD, platform.await(PlatCmd.login).getResponseCode());
        platform.pm.login(user, "Changed456", "", true);
        assertEquals(0, platform.await(PlatCmd.login).getResponseCode());
    }
}
