package com.zaldefen.ulifeplus.ui.forgetpwd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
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
public class ForgetPwdActivityTest {

    /** Password reset: a new code sets the new password on the platform and opens the login screen. */
    @Test
    public void resetWithCodeChangesPassword() throws Exception {
        String user = "forgot@example.com";
        AccountTestHelper.logIn(user, "Secret123");
        String oldCode = PlatformServer.start().lastCodeFor(user);

        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        activity.mEtAccount.setText(user);
        activity.findViewById(R.id.btn_getVerifyCode).performClick();
        String code = oldCode;
        long end = System.currentTimeMillis() + 10000;
        while (TextUtils.equals(code, oldCode) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            code = PlatformServer.start().lastCodeFor(user);
            Thread.sleep(20);
        }
        activity.mEtverifyCode.setText(code);
        activity.mEtInputPwd.setText("Changed456");
        activity.mEtInputPwdAgain.setText("Changed456");
        activity.findViewById(R.id.btn_submit).performClick();

        Intent next = AccountTestHelper.awaitNext(activity);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.login(user, "Changed456", "", true);
        assertEquals(0, platform.await(PlatCmd.login).getResponseCode());
    }
}
