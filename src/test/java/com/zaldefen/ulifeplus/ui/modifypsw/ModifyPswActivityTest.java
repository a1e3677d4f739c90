/*
 * Tests the password change screen. On success, the stub platform accepts the new password, the
 * screen moves on to the login screen, and direct platform logins confirm that only the new
 * password works. The second test walks the validation rules in order, each input breaking only
 * the rule it targets, and expects that rule's toast. save() fills all three fields and taps save.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.AppManager;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformTestHelper;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPswActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Password change: the platform takes the new password and the account is logged out to the login screen; the old one no longer works. */
    @Test
    public void changePasswordLogsOut() throws Exception {
        String user = "change@example.com";
        // Logs in with Secret123, the same password save() sends as the old one.
        AccountTestHelper.logIn(user, "Secret123");

        ModifyPswActivity activity = CloudTestHelper.open(ModifyPswActivity.class, null);
        save(activity, "Secret123", "Changed456", "Changed456");

        Intent next = AccountTestHelper.awaitNext(activity);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        // A separate PlatformTestHelper logs in directly. The old password must get
        // ERR_BAD_PASSWORD and the new one response code 0.
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.login(user, "Secret123", "", true);
        assertEquals(PlatformServer.ERR_BAD_PASSWORD, platform.await(PlatCmd.login).getResponseCode());
        platform.pm.login(user, "Changed456", "", true);
        assertEquals(0, platform.await(PlatCmd.login).getResponseCode());
    }

    /** The rules in their order: none empty (save stays off), then each with its message: the new two equal, 8 to 16 characters, mixed kinds. */
    @Test
    public void rulesShowTheirMessages() {
        AppManager.getInstance().setCurrentIndex(0);
        ModifyPswActivity activity = CloudTestHelper.open(ModifyPswActivity.class, null);
        // The old password field is left empty, so the save button must stay disabled.
        activity.mEtNewPsw.setText("Changed456");
        activity.mEtNewPswAgain.setText("Changed456");
        assertFalse(activity.findViewById(R.id.btn_save_psw).isEnabled());
        // The lengths and passwords are equal, but the repeat differs in its last character, which
        // triggers the mismatch message.
        save(activity, "Secret123", "Changed456", "Changed457");
        assertTrue(AccountTestHelper.toastShown(R.string.psw_bu_yi_zhi));
        // Chan456 is 7 characters, below the minimum of 8.
        save(activity, "Secret123", "Chan456", "Chan456");
        assertTrue(AccountTestHelper.toastShown(R.string.psw_is_short));
        // Changed4567890123 is 17 characters, above the maximum of 16.
        save(activity, "Secret123", "Changed4567890123", "Changed4567890123");
        assertTrue(AccountTestHelper.toastShown(R.string.psw_is_long));
        // changedpsw is 10 characters, but all lowercase letters, so only the mixed-kinds rule
        // fails.
        save(activity, "Secret123", "changedpsw", "changedpsw");
        assertTrue(AccountTestHelper.toastShown(R.string.password_format_error_tip));
    }

    /**
     * Sets the old, new and repeated fields before the tap. The button's enabled state depends on
     * all of them being filled.
     */
    private static void save(ModifyPswActivity activity, String old, String psw, String again) {
        activity.mEtOldPsw.setText(old);
        activity.mEtNewPsw.setText(psw);
        activity.mEtNewPswAgain.setText(again);
        AccountTestHelper.tap(activity, R.id.btn_save_psw);
    }
}
