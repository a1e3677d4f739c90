/*
 * Opens IotPushActivity with a sensor alarm that PushTestHelper.sensorPush stored, plus the
 * camera's id, as a notification would. Each test checks the cause text and the sensor icon. The
 * first test also checks the position text and taps the speaker, expecting the camera stub's
 * alarm_sound to become 0.
 */
package com.zaldefen.ulifeplus.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zaldefen.ulifeplus.receiver.PushTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class IotPushActivityTest {

    @After
    public void close() {
        CloudTestHelper.closeScreens();
    }

    /** IoT alarm: shows the sensor and its cause; a sensor of an enabled scene offers mute, which the camera receives. */
    @Test
    public void showsSensorAlarmAndMutesCamera() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("iot@example.com");
        account.sensorPush(52, "000321", 2, "Back door");
        // The intent carries the first stored message and the camera's uid under the screen's
        // extra keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IotPushActivity.class)
                .putExtra("EXTRA_PUSH_MSG", PushTestHelper.storedMessages().get(0)).putExtra("EXTRA_DEVICE_ID", account.camera);

        IotPushActivity activity = CloudTestHelper.open(IotPushActivity.class, intent);
        // The position text is "From: " followed by the sensor name that was passed to sensorPush.
        assertEquals("From: Back door", activity.tvPosition.getText().toString());
        assertEquals(activity.getString(R.string.iot_alarm_door_open), activity.tvCause.getText().toString());
        // The icon is compared by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_door, shadowOf(activity.ivSensor.getDrawable()).getCreatedFromResId());
        // The speaker only becomes visible after an asynchronous check, so the test waits for it.
        assertTrue(AccountTestHelper.waitFor(() -> activity.ivSoundSpeaker.getVisibility() == View.VISIBLE));

        AccountTestHelper.tap(activity, R.id.iv_sound_speaker);
        // The button is disabled straight after the tap. The mute then reaches the camera stub
        // later, so alarm_sound is awaited.
        assertFalse(activity.ivSoundSpeaker.isEnabled());
        assertTrue(AccountTestHelper.waitFor(() -> CameraDevice.get(account.camera).getInt("alarm_sound") == 0));
    }

    /** An SOS button's SOS alarm shows the SOS icon and cause. */
    @Test
    public void sosAlarmShowsSosIcon() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("iot-sos@example.com");
        // Other sensor arguments have to produce the SOS cause and the SOS icon instead.
        account.sensorPush(59, "000322", 4, "SOS button");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IotPushActivity.class)
                .putExtra("EXTRA_PUSH_MSG", PushTestHelper.storedMessages().get(0)).putExtra("EXTRA_DEVICE_ID", account.camera);

        IotPushActivity activity = CloudTestHelper.open(IotPushActivity.class, intent);
        assertEquals(activity.getString(R.string.iot_alarm_sos_alarm), activity.tvCause.getText().toString());
        assertEquals(R.drawable.ic_sos, shadowOf(activity.ivSensor.getDrawable()).getCreatedFromResId());
    }
}
