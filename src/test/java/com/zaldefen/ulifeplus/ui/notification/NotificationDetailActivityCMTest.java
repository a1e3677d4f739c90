/*
 * Covers the alarm detail screen in three ways. It is opened from a stored alarm that has a
 * picture, by a doorbell push as a call that rings and vibrates, and after the user info and
 * device list are cleared, where it must log in again. The open and text helpers shorten activity
 * creation and label reads, and the Robolectric application serves for intents and system
 * services.
 */
package com.zaldefen.ulifeplus.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.receiver.PushTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailActivityCMTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        CloudTestHelper.closeScreens();
    }

    private NotificationDetailActivityCM open(Intent intent) {
        return CloudTestHelper.open(NotificationDetailActivityCM.class, intent);
    }

    private String text(NotificationDetailActivityCM activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Alarm detail: a tapped notification shows the alarm's text, time, camera and picture, and marks it read. */
    @Test
    public void showsAlarmWithPicture() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("detail@example.com");
        // The time is five seconds in the past, in seconds. The same value sets the picture URL
        // and the expected time text.
        long time = System.currentTimeMillis() / 1000 - 5;
        account.push(1, account.picture(time), time);
        Intent intent = new Intent(app, NotificationDetailActivityCM.class)
                .putExtra("EXTRA_PUSH_MSG", PushTestHelper.storedMessages().get(0));

        NotificationDetailActivityCM activity = open(intent);
        assertEquals("Alarm", text(activity, R.id.tv_msgType));
        // The expected text formats time*1000 ms with SimpleDateFormat's default time zone, so the
        // screen must render it the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000)), text(activity, R.id.tv_msgTime));
        assertEquals("From: Hall", text(activity, R.id.tv_msgFrom));
        assertTrue(AccountTestHelper.waitFor(() -> activity.mIvPicture.getDrawable() instanceof GlideBitmapDrawable));
        assertTrue(AccountTestHelper.waitFor(() -> PushTestHelper.storedMessages().get(0).isRead));
    }

    /** Doorbell call: the push opens the call screen at once, which rings and vibrates until it is closed. */
    @Test
    public void doorbellCallRingsAndVibrates() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("doorbell@example.com");
        // Registers media info for the default ringtone URI, with a duration of 10000 ms and no
        // preparation delay. This lets the shadow MediaPlayer prepare and play the ring.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        account.push(22, "", System.currentTimeMillis() / 1000);
        // The push itself starts the call screen, so the intent is taken from the application
        // rather than from an activity.
        Intent call = shadowOf(app).getNextStartedActivity();
        // The call must be flagged with show type 11. This intent is then used to open the screen.
        assertEquals(11, call.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 0));

        NotificationDetailActivityCM activity = open(call);
        assertEquals("Someone is calling", text(activity, R.id.tv_msgType));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(activity.presenter.mediaPlayer.isPlaying());
        // Exit must stop the vibration and finish the activity.
        AccountTestHelper.tap(activity, R.id.iBtn_exit);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(activity.isFinishing());
    }

    /** After the app was closed, the tapped alarm logs in with the stored token and finds its camera. */
    @Test
    public void logsInByStoredTokenWithoutSession() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("cold-start@example.com");
        account.push(1, "", System.currentTimeMillis() / 1000);
        Intent intent = new Intent(app, NotificationDetailActivityCM.class)
                .putExtra("EXTRA_PUSH_MSG", PushTestHelper.storedMessages().get(0));
        // Clearing the user info and the device list leaves the screen without a session or
        // camera. It has to restore both itself.
        UlifeplusApp.instance.userInfo = null;
        DeviceManager.getInstance().clear();

        NotificationDetailActivityCM activity = open(intent);
        // The "From" text fills only once the camera has been found again, so it is awaited before
        // the user name is checked.
        assertTrue(AccountTestHelper.waitFor(() -> activity.mTvMsgFrom.length() > 0));
        assertEquals("From: Hall", text(activity, R.id.tv_msgFrom));
        assertEquals("cold-start@example.com", UlifeplusApp.instance.userInfo.userName);
    }
}
