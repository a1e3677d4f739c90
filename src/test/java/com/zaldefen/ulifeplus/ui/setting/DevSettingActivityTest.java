/*
 * Robolectric tests of the device settings screen. Each test builds a SettingTestHelper for one
 * camera serial and opens DevSettingActivity for it. The tests check which rows are shown and how
 * switch rows read and write the stub camera's values. They also cover what a refused change does
 * and how deleting unbinds the device. Camera-side values are read with getInt and waited for with
 * until, since changes reach the camera after the flip returns.
 */
package com.zaldefen.ulifeplus.ui.setting;

import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.checked;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.flip;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.open;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.shown;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.livezon.anygate.R;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class DevSettingActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Settings of an own camera (opened from the device list): rows by its abilities, its switches; each change reaches the camera and shows on reopening. */
    @Test
    public void switchesReachTheCameraAndShowAgain() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-CAM-1");
        CameraDevice camera = s.camera;
        // Extra abilities and a starting doorbell_led of 0 are set on the stub camera before the
        // screen opens, so the matching rows can appear.
        camera.params.addProperty("c_light_flag", 1);
        camera.params.addProperty("c_doorbell_led", 1);
        camera.params.addProperty("doorbell_led", 0);
        Activity screen = open(host -> DevSettingActivity.launch(host, "SET-CAM-1"));
        // The mic row reading checked marks that the camera's values have been loaded into the
        // screen.
        until(() -> checked(screen, R.id.siv_mic));

        assertTrue(shown(screen, R.id.siv_light_time));
        assertTrue(shown(screen, R.id.siv_pir));
        assertFalse(shown(screen, R.id.siv_call_mode));
        assertFalse(shown(screen, R.id.siv_soothing_music));
        // This build's camera switch is the privacy switch: on while the camera is off.
        assertFalse(checked(screen, R.id.siv_camera_switch));
        assertFalse(checked(screen, R.id.siv_pir));
        assertTrue(checked(screen, R.id.siv_led));
        assertFalse(checked(screen, R.id.siv_led_notice));
        // Rows are flipped in this order, and after each flip the sum of seven camera values is
        // awaited. The sum starts at 4 (1+0+1+1+1+0+0).
        int[] rows = {R.id.siv_camera_switch, R.id.siv_pir, R.id.siv_mic, R.id.siv_led, R.id.siv_tf_record, R.id.siv_mirror, R.id.siv_led_notice};
        for (int row : rows) {
            flip(screen, row);
            // Only the sum is compared, so expected lists running totals in this same order.
            // Camera switch 1 to 0 gives 3, PIR 0 to 1 gives 4, mic 1 to 0 gives 3, LED 1 to 0
            // gives 2, TF 1 to 0 gives 1, mirror sets mode 0 to 3 for 4, and LED notice 0 to 1
            // gives 5.
            until(() -> camera.getInt("device_switch") + camera.getInt("pir_detect_switch") + camera.getInt("device_mic_switch")
                    + camera.getInt("device_led_switch") + camera.getInt("un_manual_record_switch") + camera.getInt("mode")
                    + camera.getInt("doorbell_led") == expected(row));
        }
        // The mode value ends at 3, not 1, which is why the mirror flip raises the sum by 3.
        assertEquals(0, camera.getInt("device_switch"));
        assertEquals(3, camera.getInt("mode"));
        assertEquals(1, camera.getInt("doorbell_led"));

        closeScreens();
        // A fresh screen must read the values now stored on the camera, so each row shows the
        // state left by its flip.
        Activity again = open(host -> DevSettingActivity.launch(host, "SET-CAM-1"));
        until(() -> checked(again, R.id.siv_pir));
        assertTrue(checked(again, R.id.siv_camera_switch));
        assertFalse(checked(again, R.id.siv_mic));
        assertFalse(checked(again, R.id.siv_led));
        assertFalse(checked(again, R.id.siv_tf_record));
        assertTrue(checked(again, R.id.siv_mirror));
        assertTrue(checked(again, R.id.siv_led_notice));
    }

    /** The switches' sum on the camera after the row is flipped (from 1+0+1+1+1+0+0: camera, PIR, mic, LED, TF, mode, LED notice). */
    private static int expected(int row) {
        // Running totals, each at the same index as its row in rows. A row not in the list throws
        // IllegalArgumentException.
        int[] after = {3, 4, 3, 2, 1, 4, 5};
        int[] rows = {R.id.siv_camera_switch, R.id.siv_pir, R.id.siv_mic, R.id.siv_led, R.id.siv_tf_record, R.id.siv_mirror, R.id.siv_led_notice};
        for (int i = 0; i < rows.length; i++) if (rows[i] == row) return after[i];
        throw new IllegalArgumentException();
    }

    /** A change the camera does not take (it went offline) flips back, with the reason as a toast. */
    @Test
    public void refusedChangeRevertsWithItsToast() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-CAM-2");
        Activity screen = open(host -> DevSettingActivity.launch(host, "SET-CAM-2"));
        until(() -> checked(screen, R.id.siv_mic));
        // The camera goes offline only after the screen has loaded, so the flip itself is what the
        // camera refuses.
        s.camera.online = false;
        flip(screen, R.id.siv_pir);
        // The toast must equal the message ErrorMessages gives for code -1029. The row must then
        // be unchecked again and pir_detect_switch still 0.
        until(() -> ErrorMessages.getMessage(-1029).equals(toast()));
        assertFalse(checked(screen, R.id.siv_pir));
        assertEquals(0, s.camera.getInt("pir_detect_switch"));
    }

    /** A user the camera is shared with sees only the gallery and the delete row. */
    @Test
    public void sharedUserSeesNoOwnerRows() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-CAM-4");
        // The guest is registered and the camera is shared to it from the owner's session. The
        // share's response code is checked as 0, and only then does the session switch to the
        // guest.
        s.register("guest4@example.com");
        CloudModule.getInstance().shareSmartDevice("guest4@example.com", "SET-CAM-4", "", 1);
        assertEquals(0, s.platform.await(PlatCmd.shareSmartDevice).getResponseCode());
        s.signInAs("guest4@example.com", "SET-CAM-4");

        Activity screen = open(host -> DevSettingActivity.launch(host, "SET-CAM-4"));
        assertTrue(shown(screen, R.id.siv_gallery));
        assertTrue(shown(screen, R.id.siv_del_dev));
        for (int row : new int[]{R.id.siv_camera_switch, R.id.siv_pir, R.id.siv_led, R.id.siv_night, R.id.siv_dev_info, R.id.siv_share, R.id.siv_tf_record}) {
            assertFalse(shown(screen, row));
        }
    }

    /** Deleting the device unbinds it on the platform and goes back to the device list without it. */
    @Test
    public void deleteUnbindsAndGoesBackToTheList() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-CAM-3");
        Activity screen = open(host -> DevSettingActivity.launch(host, "SET-CAM-3"));
        SettingTestHelper.tap(screen, R.id.siv_del_dev);
        // The confirmation is the latest alert dialog, and its positive button starts the delete.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the started intent while until polls for it.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(MainActivityCM.class.getName(), next[0].getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so a missing extra fails against
        // 1002.
        assertEquals(1002, next[0].getIntExtra("EXTRA_NEW_INTENT_TYPE", 0));
        assertNull(DeviceManager.getInstance().findDevice("SET-CAM-3"));
        // The platform is asked after the delete, and the bind status must read 0.
        CloudModule.getInstance().checkDeviceBindStatus("SET-CAM-3");
        CheckDevcieBindStatusResult bind = s.platform.await(PlatCmd.checkDevcieBindStatus);
        assertEquals(0, bind.getBindStatusInfo().status);
    }

    /** Delete of a camera that has left the device list (another phone removed it) asks with the plain confirmation. */
    @Test
    public void deleteOfACameraGoneFromTheListAsksPlainly() throws Exception {
        new SettingTestHelper("SET-CAM-5");
        Activity screen = open(host -> DevSettingActivity.launch(host, "SET-CAM-5"));
        // The device leaves DeviceManager after the screen has opened, so the screen stays while
        // its device is no longer listed.
        DeviceManager.getInstance().removeDevice(DeviceManager.getInstance().findDevice("SET-CAM-5"));
        SettingTestHelper.tap(screen, R.id.siv_del_dev);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.sure_delete_device), shadowOf(dialog).getMessage().toString());
    }
}
