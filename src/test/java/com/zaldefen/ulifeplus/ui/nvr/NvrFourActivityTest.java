/*
 * Drives the NVR four-cell live screen and the single-channel screen it hands off to, each built
 * from an Intent and set up with Robolectric. The first test waits for all four cells, opens the
 * third with a synthesized double tap, then saves a snapshot and a recording, reading each saved
 * path back from the toast. The second test starts with the device reported offline and toggles
 * full screen on and off. Each test first registers the device with CameraTestHelper.addDevice,
 * and the screen finds it through the EXTRA_DEVICE_ID extra.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.livezon.anygate.R;
import com.zaldefen.media.player.nvr.NvrVideoView;
import com.zaldefen.ulifeplus.device.CameraTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubs.StubConfig;
import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class NvrFourActivityTest {
    /**
     * Both tests use this one id, so CameraDevice.get(UID) reaches the same device the screens
     * open.
     */
    private static final String UID = StubConfig.CAMERA_UID;

    /** Four channels play; a double tap opens the channel alone, where a snapshot and a recording are saved. */
    @Test
    public void fourChannelsPlayAndOneIsCapturedAndRecorded() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrFourActivity.class);
        // isPlatDevOnline true lets the screen start playing; the offline test passes false and
        // gets only a toast.
        intent.putExtra("EXTRA_DEVICE_ID", UID).putExtra("deviceName", "Hall").putExtra("isPlatDevOnline", true);
        ActivityController<NvrFourActivity> fourScreen = Robolectric.buildActivity(NvrFourActivity.class, intent).setup();
        NvrFourActivity four = fourScreen.get();
        MainTestHelper.await(() -> {
            for (int i = 0; i < 4; i++) {
                // Returns false as soon as any of the four cells is not yet at status 22, so await
                // keeps polling until all four are.
                if (((NvrVideoView) four.mNvrPlayView.getChildAt(i)).getVideoStatus() != 22) return false;
            }
            return true;
        });

        NvrVideoView third = (NvrVideoView) four.mNvrPlayView.getChildAt(2);
        // The touches go to the cell's first child, which takes them. Child index 2 is the third
        // cell, which is why the started intent must carry channel 2.
        doubleTap(third.getChildAt(0));
        // Robolectric only records the intent the four-cell screen started; the test builds that
        // activity from it by hand.
        Intent single = shadowOf(four).getNextStartedActivity();
        assertEquals(2, single.getIntExtra("channel", -1));
        ActivityController<NvrSinglePlayActivity> oneScreen = Robolectric.buildActivity(NvrSinglePlayActivity.class, single).setup();
        NvrSinglePlayActivity one = oneScreen.get();
        NvrVideoView view = one.mNvrPlayView.getSingleView();
        MainTestHelper.await(() -> view.getVideoStatus() == 22);

        MainTestHelper.click(one, one.findViewById(R.id.speak_tv));
        // The toast reads as the save-path prefix string followed by the file path, so cutting off
        // the prefix's length leaves the path. With a prefix of 6 characters, substring(6) keeps
        // everything after it.
        File picture = new File(CloudTestHelper.toast().substring(one.getString(R.string.save_pic_path).length()));
        MainTestHelper.await(() -> picture.length() > 0);

        MainTestHelper.click(one, one.findViewById(R.id.record_tv));
        // The half second between start and stop lets data reach the recording, so the file
        // checked below is non-empty.
        Thread.sleep(500);
        MainTestHelper.click(one, one.findViewById(R.id.record_tv));
        File video = new File(CloudTestHelper.toast().substring(one.getString(R.string.save_video_path).length()));
        assertTrue(video.length() > 0);
        // The single screen is torn down first; stream 6 is channel 2 plus 4, the HD stream, and
        // it must stop once that screen is gone.
        oneScreen.pause().stop().destroy();
        MainTestHelper.await(() -> !CameraDevice.get(UID).isStreaming(6));
        fourScreen.pause().stop().destroy();
    }

    /** An offline NVR is only announced; full screen hides the bars and the portrait button brings them back. */
    @Test
    public void offlineNvrAndFullScreen() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrFourActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", UID).putExtra("deviceName", "Hall").putExtra("isPlatDevOnline", false);
        NvrFourActivity four = Robolectric.buildActivity(NvrFourActivity.class, intent).setup().get();
        assertEquals(four.getString(R.string.dev_off_line), CloudTestHelper.toast());

        MainTestHelper.click(four, four.findViewById(R.id.change_screen));
        // Masking each flag word leaves a non-zero value only when that bit is set. Both the
        // window and the decor view must hide the bars.
        assertTrue((four.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((four.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertEquals(View.GONE, four.mToolBar.getVisibility());
        MainTestHelper.click(four, four.findViewById(R.id.change_screen_one));
        // After the portrait button, both bits must be clear again and the toolbar visible.
        assertEquals(0, four.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0, four.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(View.VISIBLE, four.mToolBar.getVisibility());
    }

    /**
     * Sends two down/up pairs 60 ms apart, all at (10, 10) and all sharing t as their down time.
     */
    private static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 60, t + 120, t + 180}) {
            // The offsets are 0, 60, 120 and 180. Taking each modulo 120 gives 0 only at 0 and
            // 120, so those are ACTION_DOWN and 60 and 180 are ACTION_UP.
            int action = (at - t) % 120 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            v.dispatchTouchEvent(MotionEvent.obtain(t, at, action, 10, 10, 0));
        }
    }
}
