package com.zaldefen.ulifeplus.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityCMTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Login: the typed account logs in on the platform, is stored for auto-login and opens the device list. */
    @Test
    public void loginOpensDeviceListAndStoresAccount() throws Exception {
        String user = "login-test@example.com";
        Intent next = AccountTestHelper.logIn(user, "Secret123");
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceUtils.getBoolean(PrefKey.REMEMBER_ME, false));
        long time = Long.parseLong(PreferenceUtils.getString(PrefKey.TOKEN_TIME, ""));
        assertEquals(user, CryptoUtils.decryptAesSafe(PreferenceUtils.getString(PrefKey.USER_NAME, ""), CryptoUtils.padLong(time)));
        // The user's own message database opens with what was stored.
        assertNotNull(DataModule.getInstance());
    }

    /** An empty field and a wrong password are refused with their messages; the login screen stays. */
    @Test
    public void emptyFieldAndWrongPasswordShowTheirMessages() throws Exception {
        String user = "wrong-password@example.com";
        AccountTestHelper.logIn(user, "Secret123");
        LoginActivityCM login = CloudTestHelper.open(LoginActivityCM.class, null);
        assertEquals(user, login.mEtAccount.getText().toString());
        AccountTestHelper.tap(login, R.id.btn_login);
        assertTrue(AccountTestHelper.toastShown(R.string.login_input_tip));

        login.mEtPassword.setText("Wrong1234");
        AccountTestHelper.tap(login, R.id.btn_login);
        assertTrue(AccountTestHelper.waitFor(() -> AccountTestHelper.toastShown(R.string.error_code_10002)));
        assertTrue(login.mBtnLogin.isEnabled());
        assertFalse(login.isFinishing());
    }

    /** A password changed on another phone logs out to the login screen, which tells why. */
    @Test
    public void otherModifyShowsNotice() {
        AppManager.getInstance().setCurrentIndex(0);
        PreferenceUtils.putBoolean("SP_AGREE", true);
        CloudModule.getInstance().logoutAndRedirect(RuntimeEnvironment.getApplication(), false, true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CloudTestHelper.start(LoginActivityCM.class, intent);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_other_modify_tip),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Agreement gate: login shows the user agreement until it is accepted, then comes back. */
    @Test
    public void agreementComesFirst() {
        AppManager.getInstance().setCurrentIndex(0);
        LoginActivityCM login = CloudTestHelper.open(LoginActivityCM.class, null);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("isShowAgree", false));
        assertTrue(login.isFinishing());

        WebPageActivity web = CloudTestHelper.open(WebPageActivity.class, page);
        assertFalse(PreferenceUtils.getBoolean("SP_AGREE", false));
        AccountTestHelper.tap(web, R.id.btn_agree);
        assertTrue(PreferenceUtils.getBoolean("SP_AGREE", false));
        assertEquals(LoginActivityCM.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /** Remember me: after a login the next start of the app logs in by itself with what the login screen stored. */
    @Test
    public void splashLogsInWithStoredAccount() throws Exception {
        AccountTestHelper.logIn("auto-login@example.com", "Secret123");
        Intent next = AccountTestHelper.awaitNext(AccountTestHelper.startApp());
        assertEquals(MainActivityCM.class.getName(), next.getComponent().getClassName());
    }
}
