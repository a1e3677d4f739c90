/*
 * Opens TFPlayActivity through its static launchers, takes the started intent from the shadow, and
 * opens TFPlayActivityCM with it. The first test seeds SD-card records around an alarm an hour
 * back. It then hooks the video view's decode callback to check which record was requested and
 * which pictures were decoded. The second test seeds two adjacent cloud clips and waits for the
 * later one to be cached on disk.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.cloudClip;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.open;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import avplayer.media.core.type.FrameType;
import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class TFPlayActivityTest {

    @After
    public void tearDown() {
        CloudTestHelper.closeScreens();
    }

    /** Opened as the push receiver opens it for an older alarm: the SD card's record around the alarm time plays. */
    @Test
    public void playsTheRecordAroundTheAlarm() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("alarmed@example.com");
        cloud.cameras("CLOUD-TF-1", "Hall");
        // The alarm is an epoch time in seconds one hour back, kept as an int to match the record
        // arrays.
        int alarm = (int) (System.currentTimeMillis() / 1000) - 3600;
        CameraDevice camera = CameraDevice.get("CLOUD-TF-1");
        camera.records.clear();
        // This record spans the alarm, from alarm - 2 to alarm + 3, which is five seconds. The
        // next record starts ten minutes after the alarm and must not be the one chosen.
        camera.records.add(new int[]{alarm - 2, alarm + 3, 1});
        camera.records.add(new int[]{alarm + 600, alarm + 660, 2});

        Application app = RuntimeEnvironment.getApplication();
        TFPlayActivity.launchFromContext(app, "CLOUD-TF-1", 0, alarm, 1);
        TFPlayActivity screen = open(TFPlayActivityCM.class, shadowOf(app).getNextStartedActivity());
        // A concurrent list lets the decode callback add entries while the waiting loop reads the
        // size, without extra locking.
        List<Integer> shown = new CopyOnWriteArrayList<>();
        ((GosCloudVideoView) screen.findViewById(R.id.videoView)).setOnDecCallBack(
                (type, data, length, width, height, left, pts, epoch, rate, info) -> {
                    // Only YUV420 pictures are counted, each by its epoch stamp.
                    if (type == FrameType.YUV420) shown.add(epoch);
                });
        until(() -> shown.size() > 5);

        // The camera was asked for that record, and its pictures (which carry their recording time) are shown.
        assertEquals(alarm - 2, camera.params.get("start_time").getAsInt());
        // The duration 5 is the covering record's length, (alarm + 3) - (alarm - 2).
        assertEquals(5, camera.params.get("duration").getAsInt());
        assertEquals(alarm - 2, (int) shown.get(0));
        // An empty message line means the screen shows no error or notice.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
    }

    /** Opened for a cloud alarm whose recording the cloud holds in two clips: both clips are fetched to be played. */
    @Test
    public void fetchesEachCloudClipOfTheAlarm() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("clouded@example.com");
        cloud.cameras("CLOUD-TF-2", "Hall");
        cloud.buyPlan("CLOUD-TF-2", "7d-30");
        long start = CloudTestHelper.earlierToday();
        cloudClip("CLOUD-TF-2", start, 2);
        // These two 2 s clips cover start through start + 4, the exact range passed to launchRange
        // below.
        cloudClip("CLOUD-TF-2", start + 2, 2);

        Activity caller = open(Activity.class, null);
        TFPlayActivity.launchRange(caller, "CLOUD-TF-2", 0, start, start + 4, 0);
        open(TFPlayActivityCM.class, shadowOf(caller).getNextStartedActivity());
        File cache = new File(FileUtils.getCloudDirPath("clouded@example.com", "CLOUD-TF-2"));
        // Cached clips are named by their start second in the account's cloud directory for the
        // device. The file start + 2 appearing shows that fetching went past the first clip.
        until(() -> new File(cache, (start + 2) + ".mp4").isFile());
    }
}
