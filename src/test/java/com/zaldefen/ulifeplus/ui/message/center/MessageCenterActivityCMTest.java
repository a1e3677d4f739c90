package com.zaldefen.ulifeplus.ui.message.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.livezon.anygate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityCMTest {

    /** Message centre: opening it lists the push messages stored for the logged-in account. */
    @Test
    public void listsStoredPushMessages() throws Exception {
        AccountTestHelper.logIn("messages@example.com", "Secret123");
        PushMessage message = new PushMessage();
        message.uid = "CAM-MSG-1";
        message.name = "Hall";
        message.alarmType = 1;
        message.tsDisplay = System.currentTimeMillis();
        message.tsArrived = message.tsDisplay;
        DataModule.getInstance().saveMessage(message);
        shadowOf(Looper.getMainLooper()).idle();

        MessageCenterActivityCM activity = Robolectric.buildActivity(MessageCenterActivityCM.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
