/*
 * Tests leaving the device list. Logging out through the drawer and its confirmation dialog must
 * start the login screen, clear REMEMBER_ME and make a later app start land on login. Pressing
 * back twice must first show exit_tip and then finish the screen. Both tests start from an account
 * logged in through AccountTestHelper, and the returned intent opens MainActivityCM.
 */
package com.zaldefen.ulifeplus.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCMExitTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Log out from the drawer: after its confirmation the login screen opens, and the next start no longer logs in by itself. */
    @Test
    public void logoutOpensLoginAndEndsAutoLogin() throws Exception {
        Intent intent = AccountTestHelper.logIn("logout@example.com", "Secret123");
        MainActivityCM main = CloudTestHelper.open(MainActivityCM.class, intent);
        // Each tap runs the main looper, so the drawer opened by back_img has been handled before
        // its logout entry is tapped.
        AccountTestHelper.tap(main, R.id.back_img);
        AccountTestHelper.tap(main, R.id.tv_zhu_xiao);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivityCM.class.getName(), AccountTestHelper.awaitNext(main).getComponent().getClassName());
        // Reading with a default of true makes the check fail unless false was actually stored.
        assertFalse(PreferenceUtils.getBoolean(PrefKey.REMEMBER_ME, true));
        // startApp grants the permissions and stores the current version code, so the splash
        // screen runs as it does for a returning user.
        Intent next = AccountTestHelper.awaitNext(AccountTestHelper.startApp());
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
    }

    /** Back on the device list first warns; a second back within 2 s leaves the app. */
    @Test
    public void doubleBackLeavesApp() throws Exception {
        Intent intent = AccountTestHelper.logIn("double-back@example.com", "Secret123");
        MainActivityCM main = CloudTestHelper.open(MainActivityCM.class, intent);
        main.onBackPressed();
        assertTrue(AccountTestHelper.toastShown(R.string.exit_tip));
        assertFalse(main.isFinishing());
        // The second back follows the first at once, well within the 2 s window.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
