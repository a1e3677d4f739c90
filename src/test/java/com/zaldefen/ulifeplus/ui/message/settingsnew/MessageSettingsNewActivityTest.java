/*
 * Checks message settings on the default server type. The centre's settings button must start
 * MessageSettingsNewActivity, and a switch toggled there must be sent to the stub platform with
 * setDevPushStatus. Opening the screen again with the same intent must show the switch off, which
 * shows the state is read back rather than held by the first screen.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.receiver.PushTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingsNewActivityTest {

    @After
    public void close() {
        CloudTestHelper.closeScreens();
    }

    /**
     * Waits for the first row to bind, checks that it shows the camera name "Hall", and returns
     * its push switch. Both openings use it.
     */
    private static SwitchButton pushSwitch(MessageSettingsNewActivity settings) throws InterruptedException {
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        assertTrue(AccountTestHelper.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Hall", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_button);
    }

    /** Message settings (current servers): the camera's push status is read from the platform and set there. */
    @Test
    public void pushStatusIsKeptOnPlatform() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("new-settings@example.com");
        MessageCenterActivityCM centre = CloudTestHelper.open(MessageCenterActivityCM.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivityCM.class));
        AccountTestHelper.tap(centre, R.id.btn_setting);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageSettingsNewActivity.class.getName(), next.getComponent().getClassName());

        SwitchButton push = pushSwitch(CloudTestHelper.open(MessageSettingsNewActivity.class, next));
        assertTrue(push.isChecked());
        push.toggle();
        // Blocks until the platform answers setDevPushStatus and requires response code 0, so the
        // reopened screen reads the changed status.
        assertEquals(0, account.platform.await(PlatCmd.setDevPushStatus).getResponseCode());

        // A fresh activity from the same intent, whose switch must now come up unchecked.
        assertFalse(pushSwitch(CloudTestHelper.open(MessageSettingsNewActivity.class, next)).isChecked());
    }
}
