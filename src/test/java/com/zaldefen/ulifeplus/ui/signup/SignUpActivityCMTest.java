package com.zaldefen.ulifeplus.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityCMTest {

    /** Sign-up: the code the server sent registers the account, and the login screen offers it. */
    @Test
    public void signUpWithCodeOpensLoginWithAccount() throws Exception {
        String user = "new-user@example.com";
        AppManager.getInstance().setCurrentIndex(0);
        PreferenceUtils.putBoolean("SP_AGREE", true);
        SignUpActivityCM signUp = Robolectric.buildActivity(SignUpActivityCM.class).setup().get();
        signUp.mEtAccount.setText(user);
        signUp.findViewById(R.id.btn_getVerifyCode).performClick();
        String code = null;
        long end = System.currentTimeMillis() + 10000;
        while (code == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            code = PlatformServer.start().lastCodeFor(user);
            Thread.sleep(20);
        }
        signUp.mEtVerifyCode.setText(code);
        signUp.mEtInputPwd.setText("Secret123");
        signUp.mEtInputPwdAgain.setText("Secret123");
        signUp.findViewById(R.id.btn_signUp).performClick();

        Intent next = AccountTestHelper.awaitNext(signUp);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        LoginActivityCM login = Robolectric.buildActivity(LoginActivityCM.class, next).setup().get();
        assertEquals(user, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }
}
