/*
 * Robolectric tests of the VR live-view screen, run against the CameraDevice registered under
 * StubConfig.CAMERA_UID. open builds the screen with an ActivityController so that each test
 * drives its lifecycle, and every test ends with pause, stop and destroy. press, popup and topIcon
 * stand for a finger on a view, the latest pop-up and the resource a button's top icon was made
 * from.
 */
package com.zaldefen.ulifeplus.ui.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.gl.JniGlView;
import com.zaldefen.ulifeplus.device.CameraTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;

import stubs.StubConfig;
import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class VrPlayActivityTest {
    private static final String UID = StubConfig.CAMERA_UID;

    /** A fisheye camera's live picture is saved as a snapshot and as a recording; leaving stops its stream. */
    @Test
    public void livePictureIsSavedAsSnapshotAndRecording() throws Exception {
        CameraTestHelper.addDevice(UID, 3);
        CameraDevice camera = CameraDevice.get(UID);
        ActivityController<VrPlayActivity> screen = open(1);
        VrPlayActivity vr = screen.get();
        // Nothing is tapped until the camera reports it is streaming.
        MainTestHelper.await(() -> camera.isStreaming(0));

        MainTestHelper.click(vr, vr.mPhoneTv);
        // The toast is the save_pic_path text followed by the file's path, so cutting off that
        // text's length leaves the path.
        File picture = new File(CloudTestHelper.toast().substring(vr.getString(R.string.save_pic_path).length()));
        // Waits until the file exists and has content.
        MainTestHelper.await(() -> picture.isFile() && picture.length() > 0);
        MainTestHelper.click(vr, vr.mRecordTv);
        // Records for about a second between the two taps, so the file has frames to hold.
        Thread.sleep(1000);
        MainTestHelper.click(vr, vr.mRecordTv);
        File video = new File(CloudTestHelper.toast().substring(vr.getString(R.string.save_video_path).length()));
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);

        screen.pause().stop().destroy();
        // Destroying the screen must end the camera's stream.
        MainTestHelper.await(() -> !camera.isStreaming(0));
    }

    /** The mount and picture pop-ups set the view mode; the sound and hold-to-talk reach the camera. */
    @Test
    public void viewModesSoundAndTalk() throws Exception {
        CameraTestHelper.addDevice(UID, 4);
        CameraDevice camera = CameraDevice.get(UID);
        ActivityController<VrPlayActivity> screen = open(0);
        VrPlayActivity vr = screen.get();
        // Also waits until mode_tv can be found, since the taps below need it.
        MainTestHelper.await(() -> camera.isStreaming(0) && vr.findViewById(R.id.mode_tv) != null);
        assertEquals(2, vr.mViewpager.getAdapter().getCount());

        MainTestHelper.click(vr, vr.findViewById(R.id.mode_tv));
        // Lifting on the hoist image picks hoist mounting, shown by the mode button's top icon.
        press(popup().findViewById(R.id.hoist_img), true);
        assertEquals(R.drawable.btn_lifting_select, topIcon(vr.findViewById(R.id.mode_tv)));
        MainTestHelper.click(vr, vr.findViewById(R.id.show_tv));
        // A finger down on mode_two alone sets the static JniGlView.viewMode to 1; lifting it then
        // changes show_tv's top icon.
        press(popup().findViewById(R.id.mode_two), false);
        assertEquals(1, JniGlView.viewMode);
        press(popup().findViewById(R.id.mode_two), true);
        assertEquals(R.drawable.btn_the_bucket_normal, topIcon(vr.findViewById(R.id.show_tv)));

        MainTestHelper.click(vr, vr.findViewById(R.id.voice_tv));
        // Tapping sound must turn the camera's talk_switch value to 1.
        MainTestHelper.await(() -> camera.getInt("talk_switch") == 1);
        assertEquals(R.drawable.btn_sound_normal, topIcon(vr.findViewById(R.id.voice_tv)));

        // Each read waits 20 ms and reports a full buffer, so talking delivers a steady flow of
        // audio to the camera.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                SystemClock.sleep(20);
                return size;
            }
        });
        // Holding the talk button down starts talking, and the test waits for bytes to reach the
        // camera before lifting.
        press(vr.mSpeakTv, false);
        MainTestHelper.await(() -> camera.getInt("talk_bytes") > 0);
        press(vr.mSpeakTv, true);
        screen.pause().stop().destroy();
    }

    /** Back while the picture is full screen in landscape turns the screen upright and keeps it open. */
    @Test
    public void backInLandscapeTurnsUpright() throws Exception {
        CameraTestHelper.addDevice(UID, 4);
        ActivityController<VrPlayActivity> screen = open(0);
        // Copies the current configuration and changes only its orientation.
        Configuration land = new Configuration(screen.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(land);
        screen.get().onBackPressed();
        // Back must only ask for portrait and must not finish the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.get().getRequestedOrientation());
        assertFalse(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * setup drives the screen through creation to resumed and visible before returning, with the
     * device id, name, play type and online flag in the extras.
     */
    private static ActivityController<VrPlayActivity> open(int playType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", UID).putExtra("deviceName", "Hall").putExtra("type", playType)
                .putExtra("isPlatDevOnline", true);
        return Robolectric.buildActivity(VrPlayActivity.class, intent).setup();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A finger down on the view, or lifted from it. */
    private static void press(View view, boolean lift) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, the point is (5, 5) inside the view, and no meta
        // keys are set.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, lift ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    private static int topIcon(TextView view) {
        // Index 1 of getCompoundDrawables is the top drawable.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }
}
