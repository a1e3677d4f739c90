/*
 * Exercises the message centre list. Messages are saved locally through DataModule or delivered
 * through PushTestHelper's push. Each test logs in, stores messages and opens the screen through
 * open(), which waits until the list has the expected count and its last row is bound. Because of
 * that wait, row() can then fetch view holders without getting null. The tests cover listing
 * everything, filtering by device and channel extras, marking read on tap, and deleting by swipe
 * and in edit mode, where findMenu locates a row's swipe menu.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.receiver.PushTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityCMTest {

    @After
    public void close() {
        CloudTestHelper.closeScreens();
    }

    /** Opens the message centre as the drawer (no extras) or a device row does; waits for its list of count messages. */
    private static MessageCenterActivityCM open(Intent extras, int count) throws InterruptedException {
        // Idles the main looper first, so work posted by the login and the saves runs before the
        // activity is created.
        shadowOf(Looper.getMainLooper()).idle();
        MessageCenterActivityCM activity = CloudTestHelper.open(MessageCenterActivityCM.class,
                extras.setClass(RuntimeEnvironment.getApplication(), MessageCenterActivityCM.class));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Requires more than the count: the last row must have a holder. For count 3, position 2
        // must be bound, so callers can read any row afterwards.
        assertTrue(AccountTestHelper.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null));
        return activity;
    }

    /**
     * Only valid after open() has waited. An unbound position returns no holder, and reading
     * itemView then throws.
     */
    private static View row(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds a message whose fields are all fixed except uid and channel. The display and arrival
     * times are the same instant, the current time in milliseconds.
     */
    private static PushMessage message(String uid, int channel) {
        PushMessage message = new PushMessage();
        message.uid = uid;
        message.name = "Hall";
        message.alarmType = 1;
        message.channel = channel;
        message.tsDisplay = System.currentTimeMillis();
        message.tsArrived = message.tsDisplay;
        return message;
    }

    /** Message centre: opening it lists the push messages stored for the logged-in account. */
    @Test
    public void listsStoredPushMessages() throws Exception {
        AccountTestHelper.logIn("messages@example.com", "Secret123");
        DataModule.getInstance().saveMessage(message("CAM-MSG-1", 0));
        open(new Intent(), 1);
    }

    /** Opened for one device and channel, only that channel's messages are listed. */
    @Test
    public void listsOneDeviceChannel() throws Exception {
        AccountTestHelper.logIn("channel-messages@example.com", "Secret123");
        // The three messages each differ in one key: channel 0 of CAM-MSG-1, channel 1 of
        // CAM-MSG-1, and channel 1 of CAM-MSG-2. Filtering by CAM-MSG-1 and channel 1 should leave
        // exactly one.
        DataModule.getInstance().saveMessage(message("CAM-MSG-1", 0));
        DataModule.getInstance().saveMessage(message("CAM-MSG-1", 1));
        DataModule.getInstance().saveMessage(message("CAM-MSG-2", 1));
        open(new Intent().putExtra("EXTRA_DEVICE_ID", "CAM-MSG-1").putExtra("EXTRA_DEC_CHN", 1), 1);
    }

    /** An unread message is marked; a tap marks it read and opens its detail. */
    @Test
    public void tapMarksReadAndOpensDetail() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("read-messages@example.com");
        // Pushes through the helper with an empty picture and the current time in seconds, so the
        // message arrives unread.
        account.push(1, "", System.currentTimeMillis() / 1000);
        MessageCenterActivityCM activity = open(new Intent(), 1);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.iv_unread).getVisibility());

        ((View) row(activity, 0).findViewById(R.id.iv_type).getParent()).performClick();
        // The started intent is read straight after the click, with no looper idle in between.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationDetailActivityCM.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountTestHelper.waitFor(() -> row(activity, 0).findViewById(R.id.iv_unread).getVisibility() == View.INVISIBLE));
        assertTrue(AccountTestHelper.waitFor(() -> PushTestHelper.storedMessages().get(0).isRead));
    }

    /** Swipe delete removes one message; edit mode with select-all deletes the rest. */
    @Test
    public void deletesBySwipeAndInEditMode() throws Exception {
        AccountTestHelper.logIn("delete-messages@example.com", "Secret123");
        for (int i = 0; i < 3; i++) DataModule.getInstance().saveMessage(message("CAM-MSG-1", 0));
        MessageCenterActivityCM activity = open(new Intent(), 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // Opens the row's right menu with a duration of 0, and computeScroll applies that scroll
        // at once. The first item in the menu is then clicked, and the test expects one of the
        // three messages to be removed.
        SwipeMenuLayout swiped = (SwipeMenuLayout) row(activity, 0);
        swiped.smoothOpenRightMenu(0);
        swiped.computeScroll();
        findMenu(swiped).getChildAt(0).performClick();
        assertTrue(AccountTestHelper.waitFor(() -> PushTestHelper.storedMessages().size() == 2));
        assertEquals(2, list.getAdapter().getItemCount());

        // Edit mode, select all and delete are tapped in that order. The wait then needs storage
        // empty, the list at 0 and the selection menu hidden.
        AccountTestHelper.tap(activity, R.id.right_text);
        AccountTestHelper.tap(activity, R.id.btn_selectAll);
        AccountTestHelper.tap(activity, R.id.btn_delete);
        assertTrue(AccountTestHelper.waitFor(() -> PushTestHelper.storedMessages().isEmpty() && list.getAdapter().getItemCount() == 0
                && activity.findViewById(R.id.select_menu).getVisibility() == View.GONE));
    }

    /**
     * Returns the first SwipeMenuView child that has at least one item, skipping an empty one. It
     * fails with an AssertionError if there is none.
     */
    private static ViewGroup findMenu(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SwipeMenuView && ((SwipeMenuView) child).getChildCount() > 0) return (ViewGroup) child;
        }
        throw new AssertionError("no swipe menu");
    }
}
