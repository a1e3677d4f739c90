/*
 * Checks the platform-backed message history screen. The test seeds one camera's messages on the
 * stub platform server, opens the activity, and then waits on the list's item count twice: first
 * as it loads pages, then after a date is picked. The after-hook runs the helper's screen
 * clean-up, so each test starts without activities left open by the last one.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.receiver.PushTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MPSHistoryMsgActivityTest {

    @After
    public void close() {
        CloudTestHelper.closeScreens();
    }

    /** History: the day's messages come from the platform 20 at a time; a date picked shows that day's. */
    @Test
    public void listsMessagesByDatePaged() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("history@example.com");
        // Noon is used so that every seeded time stays inside its intended day whenever the test
        // runs. At 00:00:10, for example, subtracting up to 24 seconds would cross into yesterday.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // Today's noon in seconds (T). One message sits at T-86400, a full day earlier. The 25
        // others sit at T, T-1, …, T-24, all within today.
        long today = noon.getTimeInMillis() / 1000;
        PlatformServer.start().addMessage(account.camera, "alarm", today - 86400);
        for (int i = 0; i < 25; i++) PlatformServer.start().addMessage(account.camera, "alarm", today - i);

        MPSHistoryMsgActivity activity = CloudTestHelper.open(MPSHistoryMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MPSHistoryMsgActivity.class));
        LRecyclerView list = activity.findViewById(R.id.lrv_history_msg);
        // The first page holds 20 of today's 25 messages, and yesterday's message is not among
        // them. Scrolling to the last loaded row (19) brings in the remaining 5, for 25.
        assertTrue(AccountTestHelper.waitFor(() -> list.getAdapter().getItemCount() == 20));
        list.smoothScrollToPosition(19);
        assertTrue(AccountTestHelper.waitFor(() -> list.getAdapter().getItemCount() == 25));

        AccountTestHelper.tap(activity, R.id.tv_show_dates);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Moves the noon calendar back one day so the picker can be set to yesterday. Only the
        // single message at T-86400 falls on that day, hence the count of 1 below.
        noon.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).updateDate(noon.get(Calendar.YEAR), noon.get(Calendar.MONTH), noon.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AccountTestHelper.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("Hall", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
