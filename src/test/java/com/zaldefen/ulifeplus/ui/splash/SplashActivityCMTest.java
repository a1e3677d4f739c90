/*
 * Robolectric tests of the splash screen. One test answers its permission request by hand and
 * checks that it then moves to login. The other signs in, changes the password through a second
 * platform client, restarts the app, and checks that the stored login is refused. Screens are
 * closed after each test.
 */
package com.zaldefen.ulifeplus.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

import app.platform.PlatformTestHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityCMTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** First start: the splash screen asks for its permissions and, once they are granted, opens the login screen. */
    @Test
    public void asksPermissionsThenOpensLogin() throws Exception {
        SplashActivityCM splash = CloudTestHelper.open(SplashActivityCM.class, null);
        // The shadow records the last permission request the screen made.
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The same request code is passed back in the result below.
        assertEquals(5, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));

        // Robolectric does not answer permission requests by itself, so the test grants them on
        // the application's shadow. It then calls the callback with one PERMISSION_GRANTED per
        // requested permission, as a user accepting all of them would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(5, request.requestedPermissions, granted);
        Intent next = AccountTestHelper.awaitNext(splash);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
    }

    /** A stored login the platform refuses (the password was changed on another phone) shows the error and the login screen. */
    @Test
    public void failedAutoLoginShowsErrorAndLogin() throws Exception {
        String user = "auto-fail@example.com";
        AccountTestHelper.logIn(user, "Secret123");
        // A second helper on the same application acts as another phone, apart from the session
        // the app stored.
        PlatformTestHelper otherPhone = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        otherPhone.pm.modifyUserPassword(user, "Secret123", "Changed456", true);
        // Waiting for response code 0 makes sure the password has changed before the app restarts.
        assertEquals(0, otherPhone.await(PlatCmd.modifyUserPassword).getResponseCode());

        // The restart tries the stored password, which the platform no longer accepts.
        Intent next = AccountTestHelper.awaitNext(AccountTestHelper.startApp());
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountTestHelper.toastShown(R.string.error_code_10002));
    }
}
