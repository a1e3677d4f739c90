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
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingsNewActivityTest {

    @After
    public void close() {
        PushTestHelper.closeAll();
    }

    private static SwitchButton pushSwitch(MessageSettingsNewActivity settings) {
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        PushTestHelper.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Hall", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_button);
    }

    /** Message settings (current servers): the camera's push status is read from the platform and set there. */
    @Test
    public void pushStatusIsKeptOnPlatform() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("new-settings@example.com");
        MessageCenterActivityCM centre = PushTestHelper.open(MessageCenterActivityCM.class, new Intent());
        centre.findViewById(R.id.btn_setting).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageSettingsNewActivity.class.getName(), next.getComponent().getClassName());

        SwitchButton push = pushSwitch(PushTestHelper.open(MessageSettingsNewActivity.class, next));
        assertTrue(push.isChecked());
        push.toggle();
        assertEquals(0, account.platform.await(PlatCmd.setDevPushStatus).getResponseCode());

        assertFalse(pushSwitch(PushTestHelper.open(MessageSettingsNewActivity.class, next)).isChecked());
    }
}
