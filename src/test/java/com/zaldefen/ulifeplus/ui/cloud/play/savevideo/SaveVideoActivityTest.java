/*
 * Tests the screen that cuts a span out of a recording and saves it. The first test reaches it the
 * way a user does: it pauses cloud playback on a seeded clip at clip + 10 and presses the cut
 * button. It then checks the default 20 s span, saves, and reads the saved file's frame headers to
 * confirm the time range. The second test opens the screen directly with stored play info that
 * ends before the chosen span and expects a failure toast. span() walks a saved file as a chain of
 * CameraStream frame headers.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.cloudClip;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.open;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import stubs.camera.CameraStream;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {

    @After
    public void tearDown() {
        CloudTestHelper.closeScreens();
    }

    /** Cutting from cloud playback: the chosen span, from the pointer's time on, is downloaded and saved as a video. */
    @Test
    public void savesTheChosenSpanOfACloudRecording() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("cutter@example.com");
        cloud.cameras("CLOUD-CUT-1", "Hall");
        cloud.buyPlan("CLOUD-CUT-1", "7d-30");
        long clip = CloudTestHelper.earlierToday();
        cloudClip("CLOUD-CUT-1", clip, 60);
        CloudPlayActivityCM play = open(CloudPlayActivityCM.class,
                CloudPlayActivity.buildIntent(RuntimeEnvironment.getApplication(), "CLOUD-CUT-1", 0, 2, 0, false, true, -1, false));
        TimeScaleRecyclerView timeline = play.findViewById(R.id.recyclerTimeScaleView);
        // The last normal event starting at clip means the seeded clip has loaded onto the
        // timeline.
        until(() -> timeline.getLastNormalEventStartTime() == clip);
        // The pointer is placed at clip + 10, which becomes the start of the cut.
        timeline.scrollToTime(clip + 10);
        until(() -> ((GosCloudVideoView) play.findViewById(R.id.videoView)).getPlayerStatus() == 2);

        play.findViewById(R.id.btn_cloud_play_video_cut).performClick();
        // The cut button starts the save screen asynchronously. peek leaves the intent in place
        // for getNextStartedActivity on the next line.
        until(() -> shadowOf(play).peekNextStartedActivity() != null);
        SaveVideoActivity save = open(SaveVideoActivity.class, shadowOf(play).getNextStartedActivity());
        NumberPicker seconds = save.findViewById(R.id.np_second);
        // The seconds picker defaults to 20, and the duration text shows the same span as mm:ss.
        assertEquals("20", seconds.getDisplayedValues()[seconds.getValue()]);
        assertEquals("00:20", ((TextView) save.findViewById(R.id.tv_duration)).getText().toString());

        save.findViewById(R.id.btn_save_video).performClick();
        until(() -> toast() != null && toast().startsWith("Video saved to:"));
        // The camera's frames carry their recording time: the video holds the 20 s from the pointer on.
        long[] span = span(new File(toast().substring(toast().indexOf('/'))));
        // The span starts at the pointer, clip + 10, and the default 20 s end it at clip + 30.
        assertEquals(clip + 10, span[0]);
        assertEquals(clip + 30, span[1]);
        until(save::isFinishing);
    }

    /** The chosen 20 s reach past the end of the last stored clip (10 s): saving fails with a message. */
    @Test
    public void spanPastTheStoredClipsFailsToSave() throws Exception {
        new CloudTestHelper("cutter@example.com").cameras("CLOUD-CUT-2", "Hall");
        long clip = CloudTestHelper.earlierToday();
        // The stored play info lists a single clip from clip to clip + 10. A 20 s cut starting at
        // clip would therefore need data up to clip + 20.
        PreferenceUtils.putString("EXTRA_CLOUD_PLAY_INFO", "[{\"startTime\":" + clip + ",\"endTime\":" + (clip + 10) + "}]");
        // The camera event end of clip + 60 lies well past the stored clip, so only the play info
        // limits what can be saved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveVideoActivity.class)
                .putExtra("EXTRA_DEVICE_ID", "CLOUD-CUT-2")
                .putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", clip)
                .putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", clip + 60);
        SaveVideoActivity save = open(SaveVideoActivity.class, intent);

        save.findViewById(R.id.btn_save_video).performClick();
        // The failure is reported only by toast, after which the screen finishes on its own.
        until(() -> "Save failed".equals(toast()));
        until(save::isFinishing);
    }

    /** The recording times (epoch seconds) of the first and the last frame of a video. */
    private static long[] span(File video) throws Exception {
        // Frame headers are little-endian. The first frame's epoch is at byte 24, the start of the
        // file.
        ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(video.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        long[] span = {data.getInt(24), 0};
        // Each step skips one header plus the payload length stored at byte 28 of that header.
        // With a payload of 100, the next header begins HEADER_SIZE + 100 further on. The loop
        // stops once a whole header no longer fits.
        for (int at = 0; at + CameraStream.HEADER_SIZE <= data.limit(); at += CameraStream.HEADER_SIZE + data.getInt(at + 28)) {
            // This ends as the last whole header's epoch. In a file with a single frame, both
            // entries are equal.
            span[1] = data.getInt(at + 24);
        }
        return span;
    }
}
