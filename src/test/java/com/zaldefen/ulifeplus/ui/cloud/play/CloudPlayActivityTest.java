/*
 * Drives the cloud playback screen under Robolectric against stubbed cloud services set up through
 * CloudTestHelper. Each test creates an account with a camera and may buy a plan and seed clips.
 * It then opens CloudPlayActivityCM with the intent the device list sends and polls with until for
 * asynchronous results. One test follows a day's clip through seek, snapshot, a lifecycle pause
 * and resume, and a second day chosen from the spinner. The other checks the order dialog for a
 * device without a plan.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.cloudClip;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.earlierToday;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.open;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.start;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudPlayActivityTest {

    /**
     * Runs after each test so that screens opened through CloudTestHelper do not carry over into
     * the next test.
     */
    @After
    public void tearDown() {
        CloudTestHelper.closeScreens();
    }

    /** Cloud playback as the device list opens it: the starting mode is cloud, the only one offered. */
    private static Intent fromDeviceList(String deviceId) {
        // Only the device id varies, and the other arguments stay fixed at the device list's
        // values. SaveVideoActivityTest repeats the same argument list.
        return CloudPlayActivity.buildIntent(RuntimeEnvironment.getApplication(), deviceId, 0, 2, 0, false, true, -1, false);
    }

    /** The day's records on the timeline; seek plays there; snapshot; pause and go on; another day from the date picker. */
    @Test
    public void playsTheRecordsOfADay() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("viewer@example.com");
        cloud.cameras("CLOUD-PLAY-1", "Hall");
        cloud.buyPlan("CLOUD-PLAY-1", "7d-30");
        CloudServer.start().backdate("CLOUD-PLAY-1", 1);
        long clip = earlierToday();
        cloudClip("CLOUD-PLAY-1", clip, 60);
        // A second 60 s clip exactly 86400 s (one day) earlier gives the spinner a second day. The
        // final wait looks for it at clip - 86400 + 30, which is mid-clip.
        cloudClip("CLOUD-PLAY-1", clip - 86400, 60);

        ActivityController<CloudPlayActivityCM> screen = start(CloudPlayActivityCM.class, fromDeviceList("CLOUD-PLAY-1"));
        CloudPlayActivityCM activity = screen.get();
        TimeScaleRecyclerView timeline = activity.findViewById(R.id.recyclerTimeScaleView);
        GosCloudVideoView video = activity.findViewById(R.id.videoView);
        // The timeline fills asynchronously. Waiting for an event at clip + 10, ten seconds into
        // the 60 s clip, ensures the scroll below lands on a record.
        until(() -> timeline.findEvent(CloudEventType.Normal, clip + 10) != null);

        timeline.scrollToTime(clip + 10);
        // Scrolling to a recorded time is what starts playback. The test waits for status 2, the
        // same value it expects again after the resume below.
        until(() -> video.getPlayerStatus() == 2);
        activity.findViewById(R.id.btn_cloud_play_capture).performClick();
        String saved = toast();
        // The toast carries the saved path after its label, so the substring from the first '/' is
        // the absolute file path, and that file must be non-empty. The toast text doubles as the
        // failure message.
        assertTrue(saved, saved.startsWith("Picture saved to:") && new File(saved.substring(saved.indexOf('/'))).length() > 0);
        // Stopping the activity must move the player to status 3, and starting it again must bring
        // it back to 2 without a new seek.
        screen.pause().stop();
        assertEquals(3, video.getPlayerStatus());
        screen.start().resume();
        assertEquals(2, video.getPlayerStatus());

        Spinner days = activity.findViewById(R.id.spinner);
        // The spinner has one entry per day with records: today and the backdated day.
        assertEquals(2, days.getCount());
        days.setSelection(1);
        until(() -> timeline.findEvent(CloudEventType.Normal, clip - 86400 + 30) != null);
    }

    /** A device with no plan (1204): its owner is offered the order screen. */
    @Test
    public void noPlanOffersTheOrderScreen() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("no-plan@example.com");
        cloud.cameras("CLOUD-PLAY-2", "Gate");
        CloudPlayActivityCM activity = open(CloudPlayActivityCM.class, fromDeviceList("CLOUD-PLAY-2"));
        // The plan check runs asynchronously, so the dialog is awaited before its buttons are
        // read.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Order now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click start the order screen before the
        // shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the same device id that opened playback.
        assertEquals("CLOUD-PLAY-2", order.getStringExtra("EXTRA_DEVICE_ID"));
    }
}
