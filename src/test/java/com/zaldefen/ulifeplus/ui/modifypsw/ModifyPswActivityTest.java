package com.zaldefen.ulifeplus.ui.modifypsw;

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
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformTestHelper;

@RunWith(RobolectricTestRunner.class)
public class ModifyPswActivityTest {

    /** Password change: the platform takes the new password and the account is logged out to the login screen. */
    @Test
    public void changePasswordLogsOut() throws Exception {
        String user = "change@example.com";
        AccountTestHelper.logIn(user, "Secret123");

        ModifyPswActivity activity = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
        activity.mEtOldPsw.setText("Secret123");
        activity.mEtNewPsw.setText("Changed456");
        activity.mEtNewPswAgain.setText("Changed456");
        activity.findViewById(R.id.btn_save_psw).performClick();

        Intent next = AccountTestHelper.awaitNext(activity);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.login(user, "Changed456", "", true);
        assertEquals(0, platform.await(PlatCmd.login).getResponseCode());
    }
}
