/*
 * Robolectric tests of the sign-up screen. Each test types an account through open and takes a
 * verification code from the account helper. It then enters that code, or another one, with a
 * password through signUp, and checks where the screen leads or what it shows. closeScreens runs
 * after each test, so screens one test opened are not there for the next.
 */
package com.zaldefen.ulifeplus.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.platform.ServerConfig;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityCMTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Sign-up: the code the server sent (the button counts down meanwhile) registers the account, and the login screen offers it. */
    @Test
    public void signUpWithCodeOpensLoginWithAccount() throws Exception {
        String user = "new-user@example.com";
        SignUpActivityCM signUp = open(user);
        // The helper is given the open screen and the account, and returns the code sent for that
        // account; the test below uses it as the correct code.
        String code = AccountTestHelper.getCode(signUp, user);
        // waitFor gives true once the condition holds; a label ending in "s to resend" shows the
        // countdown has begun, and the button must stay disabled during it.
        assertTrue(AccountTestHelper.waitFor(() -> signUp.mBtnGetVerifyCode.getText().toString().endsWith("s to resend")));
        assertFalse(signUp.mBtnGetVerifyCode.isEnabled());
        signUp(signUp, code);

        // awaitNext gives the Intent of the screen that sign-up goes on to.
        Intent next = AccountTestHelper.awaitNext(signUp);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        // Opening the login screen with the Intent sign-up started shows what account it hands
        // over.
        LoginActivityCM login = CloudTestHelper.open(LoginActivityCM.class, next);
        assertEquals(user, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    /** A code requested on an earlier visit of the screen registers the account typed now, which the login screen offers. */
    @Test
    public void signUpWithCodeFromEarlierVisit() throws Exception {
        String user = "later-user@example.com";
        // This code is requested on a screen that is closed before a new one opens, and that new
        // screen never asks for a code itself.
        String code = AccountTestHelper.getCode(open(user), user);
        CloudTestHelper.closeScreens();
        SignUpActivityCM signUp = open(user);
        signUp(signUp, code);

        Intent next = AccountTestHelper.awaitNext(signUp);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        LoginActivityCM login = CloudTestHelper.open(LoginActivityCM.class, next);
        assertEquals(user, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    /** A code other than the one the platform sent is refused with its message. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        String user = "wrong-code@example.com";
        SignUpActivityCM signUp = open(user);
        String code = AccountTestHelper.getCode(signUp, user);
        // Picks a six-digit code sure to differ from the one sent: if the server sent 123456 the
        // test types 654321, otherwise 123456.
        signUp(signUp, code.equals("123456") ? "654321" : "123456");
        assertTrue(AccountTestHelper.waitFor(() -> AccountTestHelper.toastShown(R.string.error_code_10004)));
        // The screen must stay open after the refusal so the user can retry.
        assertFalse(signUp.isFinishing());
    }

    /** Account kind: the app's server mode (101, overseas) takes email accounts only; the China mode also takes a phone number. */
    @Test
    public void phoneAccountFollowsServerMode() throws Exception {
        String phone = "13800138000";
        // Starts the app before the screen opens, so the screen sees the mode in force.
        AccountTestHelper.startApp();
        SignUpActivityCM signUp = open(phone);
        AccountTestHelper.tap(signUp, R.id.btn_getVerifyCode);
        assertTrue(AccountTestHelper.toastShown(R.string.account_format_error_tip));
        // No code recorded for the number shows the format check refused it before any request
        // reached the server.
        assertNull(PlatformServer.start().lastCodeFor(phone));

        // The new mode needs another startApp before opening the screen, as done next.
        ServerConfig.serverMode = 102;
        AccountTestHelper.startApp();
        assertNotNull(AccountTestHelper.getCode(open(phone), phone));
    }

    /**
     * The index and the SP_AGREE preference are set before the screen is created, and the account
     * is typed only once the screen is open.
     */
    private static SignUpActivityCM open(String account) {
        AppManager.getInstance().setCurrentIndex(0);
        PreferenceUtils.putBoolean("SP_AGREE", true);
        SignUpActivityCM signUp = CloudTestHelper.open(SignUpActivityCM.class, null);
        signUp.mEtAccount.setText(account);
        return signUp;
    }

    /**
     * Both password fields get the same text, so only the code decides whether sign-up succeeds.
     */
    private static void signUp(SignUpActivityCM signUp, String code) {
        signUp.mEtVerifyCode.setText(code);
        signUp.mEtInputPwd.setText("Secret123");
        signUp.mEtInputPwdAgain.setText("Secret123");
        AccountTestHelper.tap(signUp, R.id.btn_signUp);
    }
}
