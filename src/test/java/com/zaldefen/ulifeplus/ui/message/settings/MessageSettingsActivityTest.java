/*
 * Checks the legacy message settings path. After login, CloudModule.serverType is switched to
 * LEGACY, and the message centre's settings button must then start MessageSettingsActivity.
 * Turning the camera's push switch off there must mean the next push gives no notification and no
 * stored message.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.platform.constant.PlatformConstants;
import app.platform.sdk.core.types.ServerType;

import com.suke.widget.SwitchButton;
import com.zaldefen.ulifeplus.cloud.CloudModule;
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
public class MessageSettingsActivityTest {

    @After
    public void close() {
        // serverType is static, so it is restored after each test. Without this, later tests would
        // inherit LEGACY and the centre would open the legacy screen for them too.
        CloudModule.serverType = PlatformConstants.DEFAULT_SERVER_TYPE;
        CloudTestHelper.closeScreens();
    }

    /** Legacy message settings (legacy server): a camera's push turned off here drops its next alarm. */
    @Test
    public void pushOffDropsAlarms() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("legacy-settings@example.com");
        // Set after the helper's login but before the centre opens, so the settings button already
        // sees the legacy server type.
        CloudModule.serverType = ServerType.LEGACY;
        MessageCenterActivityCM centre = CloudTestHelper.open(MessageCenterActivityCM.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivityCM.class));
        AccountTestHelper.tap(centre, R.id.btn_setting);
        // The started intent is only recorded here. It is then passed to open() to create the
        // settings screen itself.
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageSettingsActivity.class.getName(), next.getComponent().getClassName());

        MessageSettingsActivity settings = CloudTestHelper.open(MessageSettingsActivity.class, next);
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // Rows load asynchronously, so the test waits for the first holder before reading its name
        // and switch.
        assertTrue(AccountTestHelper.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hall", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        SwitchButton push = row.findViewById(R.id.switch_button);
        assertTrue(push.isChecked());
        push.toggle();
        // Waits until the switch reads unchecked after the toggle, before the push is sent.
        assertTrue(AccountTestHelper.waitFor(() -> !push.isChecked()));

        // A push after push was turned off must produce neither a notification nor a stored
        // message.
        account.push(1, "", System.currentTimeMillis() / 1000);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertTrue(PushTestHelper.storedMessages().isEmpty());
    }
}
