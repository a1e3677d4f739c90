/*
 * Tests the app's push handling through PushTestHelper. Each test signs in a user who owns a
 * camera, pushes messages of a numeric type with a payload and time, and reads the results back
 * from the shadow NotificationManager and from the stored messages. Type 1 is an alarm, 52 and 56
 * are sensor pushes and 1000 is a plan notice. tap() fires the newest notification's content
 * intent and returns the activity it started, so routing can be checked by message type, user type
 * and message age. The unread suffix in the notification text grows with repeated pushes and
 * resets when the delete intent is sent.
 */
package com.zaldefen.ulifeplus.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;

import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UlifePushMsgBroadReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the shadow NotificationManager again on each call, so the list always reflects every
     * notification posted so far.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The screen the user's tap on the newest notification opens. */
    private Intent tap() throws Exception {
        List<Notification> shown = notifications();
        // Sends the PendingIntent as a tap would. Idling then lets the broadcast it carries reach
        // the receiver that starts the screen. getNextStartedActivity consumes that start, so a
        // later call sees only newer starts.
        shown.get(shown.size() - 1).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Alarm push: the camera's alarm is stored in the user's messages and shown as a notification. */
    @Test
    public void alarmPushIsStoredAndNotified() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("push-alarm@example.com");
        // Push times are in epoch seconds; this one is 30 seconds in the past. The stored
        // tsDisplay is in milliseconds, hence time * 1000 below.
        long time = System.currentTimeMillis() / 1000 - 30;
        account.push(1, "http://127.0.0.1/oss/records/alarm.jpg", time);

        assertEquals(1, notifications().size());
        assertEquals("Hall", shadowOf(notifications().get(0)).getContentTitle());
        assertEquals("Alarm", shadowOf(notifications().get(0)).getContentText());
        List<PushMessage> stored = PushTestHelper.storedMessages();
        assertEquals(1, stored.size());
        assertEquals(account.camera, stored.get(0).uid);
        assertEquals(time * 1000, stored.get(0).tsDisplay);
    }

    /** IoT push: the sensor is looked up in the platform's sensor list and named in the message. */
    @Test
    public void iotPushNamesItsSensor() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("push-iot@example.com");
        // The sensor is registered on the stub platform, but the app has not fetched the
        // platform's sensor list yet.
        PlatformServer.start().addSensor(account.camera, "000123", 2, "Front door", 7);
        // The payload is a yyyyMMddHHmmss time followed by the sensor id. The first push for a
        // sensor the app does not know triggers a fetch of the sensor list and posts nothing. The
        // identical second push is then resolved against the fetched list.
        account.push(52, "20240102030405000123", 0);
        assertEquals(0, account.platform.await(PlatCmd.getDevSensorList).getResponseCode());
        assertEquals(0, notifications().size());

        account.push(52, "20240102030405000123", 0);
        PushMessage stored = PushTestHelper.storedMessages().get(0);
        assertEquals("Front door", stored.detail);
        // url carries the value 2 that was registered for the sensor with the stub platform.
        assertEquals("2", stored.url);
        assertEquals("000123", stored.subId);
        // Both sides parse the same date in the default time zone, so the expected milliseconds
        // match whatever zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse("20240102030405").getTime(), stored.tsDisplay);
        assertEquals(1, notifications().size());
    }

    /** An IoT push of a sensor not yet known is dropped and does not count as unread. */
    @Test
    public void droppedIotPushIsNotCounted() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("push-iot-count@example.com");
        // Only one notification is posted, and its text has no count suffix, so a dropped sensor
        // push added nothing to the unread count.
        account.sensorPush(52, "000125", 2, "Garage door");
        assertEquals(1, notifications().size());
        assertEquals("Alarm", shadowOf(notifications().get(0)).getContentText());
    }

    /** Notification tap: an alarm opens its detail screen with the message. */
    @Test
    public void tapOpensAlarmDetail() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("push-tap@example.com");
        account.push(1, "http://127.0.0.1/oss/records/alarm.jpg", System.currentTimeMillis() / 1000);
        Intent next = tap();
        assertEquals(NotificationDetailActivityCM.class.getName(), next.getComponent().getClassName());
        // The tapped message travels to the detail screen as a serialized PushMessage under
        // EXTRA_PUSH_MSG.
        assertEquals(account.camera, ((PushMessage) next.getSerializableExtra("EXTRA_PUSH_MSG")).uid);
    }

    /** Notification tap by type and user type: plan notices, IoT alarms, live view or SD-card playback. */
    @Test
    public void tapRoutesByTypeAndUserType() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("push-route@example.com");
        long now = System.currentTimeMillis() / 1000;
        // A type-1000 push with an empty payload routes the tap to the plan order screen for its
        // camera.
        account.push(1000, "", now);
        Intent next = tap();
        assertEquals(PackageOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.camera, next.getStringExtra("EXTRA_DEVICE_ID"));

        account.sensorPush(56, "000124", 3, "Hall PIR");
        assertEquals(IotPushActivity.class.getName(), tap().getComponent().getClassName());

        // With user type 20 and a device capability of station 1, an alarm tap opens live view
        // instead of the alarm detail.
        UlifeplusApp.userType = 20;
        new Device(account.camera).saveDevCap("{\"station\":1}");
        account.push(1, "", now);
        next = tap();
        assertEquals(PlayActivityCM.class.getName(), next.getComponent().getClassName());
        assertEquals(account.camera, next.getStringExtra("EXTRA_DEVICE_ID"));

        // getSavedIntent exposes the broadcast inside the newest PendingIntent, so the message it
        // carries can be edited and sent again as a tap.
        Intent click = shadowOf(notifications().get(notifications().size() - 1).contentIntent).getSavedIntent();
        PushMessage old = (PushMessage) click.getSerializableExtra("EXTRA_PUSH_MSG");
        // Moving the arrival time back 120000 ms (two minutes) makes the same tap open SD-card
        // playback. The playback starts at the push time, so the extra equals now, in seconds.
        old.tsArrived -= 120000;
        app.sendBroadcast(click.putExtra("EXTRA_PUSH_MSG", old));
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(TFPlayActivityCM.class.getName(), next.getComponent().getClassName());
        assertEquals(now, next.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0));
    }

    /** Clearing a notification resets its device's unread count; until then the count grows. */
    @Test
    public void deleteResetsUnreadCount() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("push-delete@example.com");
        long now = System.currentTimeMillis() / 1000;
        account.push(1, "", now);
        account.push(1, "", now);
        // Two pushes for one device give a single notification whose text ends in the count, here
        // "(2)".
        assertEquals("Alarm (2)", shadowOf(notifications().get(0)).getContentText());

        // Sends the delete intent as clearing the notification does; idling delivers it to its
        // receiver.
        notifications().get(0).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        account.push(1, "", now);
        // After the reset the next push counts as the first, and a count of one shows no suffix.
        assertEquals("Alarm", shadowOf(notifications().get(0)).getContentText());
    }
}
