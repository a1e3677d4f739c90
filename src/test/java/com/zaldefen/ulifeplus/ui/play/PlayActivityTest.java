/*
 * Robolectric tests that drive the live-view screen against a stub camera. Each test gets a camera
 * from LiveViewTestHelper, opens or plays it into a PlayActivityCM, and acts on its views. It then
 * checks what reached the camera through its settings, what the screen shows, or what was written
 * to disk. Results that arrive later are polled with await. Checks that something did not happen
 * use a fixed sleep followed by idling the main looper. Screens are closed after every test so one
 * test's activity cannot carry into the next.
 */
package com.zaldefen.ulifeplus.ui.play;

import static com.zaldefen.ulifeplus.ui.play.LiveViewTestHelper.await;
import static com.zaldefen.ulifeplus.ui.play.LiveViewTestHelper.click;
import static com.zaldefen.ulifeplus.ui.play.LiveViewTestHelper.setting;
import static com.zaldefen.ulifeplus.ui.play.LiveViewTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.media.player.PlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * Runs after each test, pass or fail, so screens opened by one test are closed before the next
     * starts.
     */
    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Video: the camera's pictures reach the view and the first one enables the controls. */
    @Test
    public void liveViewPlaysTheCameraStream() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        PlayView view = activity.mMutilViewPlayView.getSingleView();
        // No await comes before these checks, so they count on playing returning only once a
        // picture has been drawn and the controls enabled.
        assertTrue(view.renderer.hasFrame());
        assertEquals("Hall", activity.mTextTitle.getText().toString());
        assertTrue(activity.mIbtnPlayRecord.isEnabled());
        assertTrue(activity.mTvVideoQuality.isEnabled());
    }

    /** An unreachable camera: the offline notice, whose retry plays the camera once it is back. */
    @Test
    public void offlineCameraOffersRetry() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        // The camera is set offline before the screen opens, and open is used instead of playing
        // because no stream is expected to start.
        camera.online = false;
        PlayActivityCM activity = LiveViewTestHelper.open(camera.uid, 0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The camera comes back online before the retry is pressed, so the retry's new attempt can
        // bring the view to status 22.
        camera.online = true;
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.mMutilViewPlayView.getSingleView().getVideoStatus() == 22);
    }

    /** A camera the platform lists offline: the banner, and no stream asked for. */
    @Test
    public void cameraListedOfflineShowsBanner() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        camera.online = false;
        // A device-list refresh lets the platform report the camera offline. The await confirms
        // the DeviceManager entry has changed before the screen is opened.
        CloudModule.getInstance().getDeviceList();
        await(() -> !DeviceManager.getInstance().findDevice(camera.uid).isPlatDevOnline());
        PlayActivityCM activity = LiveViewTestHelper.open(camera.uid, 0);
        assertEquals(View.VISIBLE, activity.mRlDevSwitch.getVisibility());
        assertEquals(activity.getString(R.string.dev_camera_already_offline), activity.mTvCameraStatus.getText().toString());
    }

    /** A stream the camera refuses (wrong stream password) shows the failure toast. */
    @Test
    public void refusedStreamShowsToast() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera("passwd=other");
        PlayActivityCM activity = LiveViewTestHelper.open(camera.uid, 0);
        // This is polled because the refusal arrives after open returns, and the toast must match
        // stream_open_failed exactly.
        await(() -> activity.getString(R.string.stream_open_failed).equals(LiveViewTestHelper.lastToast()));
    }

    /** Listen: the sound button opens the camera's audio and its sound is played; again closes it. */
    @Test
    public void listenPlaysCameraSound() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        AtomicInteger played = new AtomicInteger();
        // Counts the bytes written to any AudioTrack, so a positive total shows that camera sound
        // reached playback.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            tap(activity.mSbAudio);
            await(() -> setting(camera, "audio_switch") == 1 && played.get() > 0);
            tap(activity.mSbAudio);
            await(() -> setting(camera, "audio_switch") == 0);
        } finally {
            // The listener is registered statically on ShadowAudioTrack, so it is removed in
            // finally, even when an await fails, to keep it out of later tests.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    /** Half duplex: holding the speak button talks (countdown shown), releasing sends the clip to the speaker. */
    @Test
    public void holdToTalk() throws Exception {
        LiveViewTestHelper.pacedMicrophone();
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        // Touch events go to the button1 child of the speaker control, not to the control itself.
        View icon = activity.mSbSpeaker.findViewById(android.R.id.button1);
        // ACTION_DOWN at (1, 1) starts the hold, and no ACTION_UP follows until the checks below
        // are done.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        await(() -> setting(camera, "talk_switch") == 1 && activity.mTalkStatusView.getVisibility() == View.VISIBLE);
        // While the button is still held, the 300 ms pause and a main-looper idle give audio time
        // to be captured. A talk_bytes of 0 then shows that nothing reaches the camera's speaker
        // before release.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, setting(camera, "talk_bytes"));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // After ACTION_UP, the camera must read talk_switch 0 and a positive talk_bytes, because
        // the clip is sent on release.
        await(() -> setting(camera, "talk_switch") == 0 && setting(camera, "talk_bytes") > 0);
        assertEquals(View.INVISIBLE, activity.mTalkStatusView.getVisibility());
    }

    /** Half duplex: a hold that is cancelled (a parent takes the touch) stops talking as a release does. */
    @Test
    public void cancelledHoldStopsTalking() throws Exception {
        LiveViewTestHelper.pacedMicrophone();
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        View icon = activity.mSbSpeaker.findViewById(android.R.id.button1);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        await(() -> setting(camera, "talk_switch") == 1);
        // ACTION_CANCEL is what a view receives when a parent takes over the gesture, and it must
        // end talking just as ACTION_UP does.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 1, 1, 0));
        TextView label = activity.mSbSpeaker.findViewById(android.R.id.text1);
        // The label reset is checked at once, with no wait, while the camera side is awaited
        // afterwards.
        assertEquals(activity.getString(R.string.speak_normal), label.getText().toString());
        await(() -> setting(camera, "talk_switch") == 0);
    }

    /** Full duplex (the call mode chosen in settings): a tap starts talking (the voice streams), the next one stops it. */
    @Test
    public void tapToCall() throws Exception {
        LiveViewTestHelper.pacedMicrophone();
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        Device device = DeviceManager.getInstance().findDevice(camera.uid);
        // The device's talk type and the per-camera full-duplex flag are both set before playing,
        // so the screen opens in call mode.
        device.setTalkTypeSupported(2);
        Device.setFullDuplex(camera.uid, true);
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        // In this mode a single tap starts talking, and talk_bytes grows while the call is still
        // on, unlike the half-duplex case.
        tap(activity.mSbSpeaker);
        await(() -> setting(camera, "talk_switch") == 1 && setting(camera, "talk_bytes") > 0);
        tap(activity.mSbSpeaker);
        await(() -> setting(camera, "talk_switch") == 0);
    }

    /** Snapshot: a JPEG of the picture in the picture folder, the gallery told, the toast. */
    @Test
    public void snapshotSavesJpeg() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        // No wait follows the tap, so the saved file and its scan broadcast must already exist
        // when tap returns.
        tap(activity.mSbCapture);
        // The last broadcast is taken, since other broadcasts from the app may come before the
        // media-scanner one.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(scan.getData().getPath());
        assertEquals("picture", file.getParentFile().getName());
        try (FileInputStream in = new FileInputStream(file)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so these two bytes show that a JPEG was
            // written.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(activity.getString(R.string.save_pic_path) + activity.getString(R.string.pic), LiveViewTestHelper.lastToast());
    }

    /** Record: start and stop write a video file in the record folder; a record with no frame in it is deleted. */
    @Test
    public void recordWritesVideoFile() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        // The first click starts recording, and the await on getRecordTime shows the record is
        // running before the second click stops it.
        click(activity.mIbtnPlayRecord);
        PlayView view = activity.mMutilViewPlayView.getSingleView();
        await(() -> view.getRecordTime() > 0);
        click(activity.mIbtnPlayRecord);
        assertEquals(activity.getString(R.string.save_video_path), LiveViewTestHelper.lastToast());
        // The record folder depends on the signed-in user's name and the camera uid, and it must
        // hold exactly one non-empty file.
        File dir = new File(FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, camera.uid));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // With the camera offline and a 500 ms pause, a record started and stopped straight away
        // gets no frame.
        camera.online = false;
        Thread.sleep(500);
        click(activity.mIbtnPlayRecord);
        click(activity.mIbtnPlayRecord);
        // The toast becomes record_start_failed and the folder still holds one file, so the
        // frameless record was not kept.
        assertEquals(activity.getString(R.string.record_start_failed), LiveViewTestHelper.lastToast());
        assertEquals(1, dir.listFiles().length);
    }

    /** HD/SD: the switch reaches the camera and the label follows the height of the pictures decoded. */
    @Test
    public void qualitySwitchFollowsPictures() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        // The label reads HD once pictures are decoded. After the click, the camera must read
        // stream_quality 1 and the label must turn SD.
        await(() -> activity.getString(R.string.string_hd).equals(activity.mTvLandQuality.getText().toString()));
        click(activity.mTvVideoQuality);
        await(() -> setting(camera, "stream_quality") == 1
                && activity.getString(R.string.string_sd).equals(activity.mTvLandQuality.getText().toString()));
    }

    /** PTZ: a fling on the picture and a touch on the wheel turn the camera; a camera without PTZ ignores flings. */
    @Test
    public void ptzTurnsCamera() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        View surface = activity.mMutilViewPlayView.getSingleView().getChildAt(0);
        // A 300 px fling to the right on the first child of the play view is expected to set
        // ptz_dir to 6.
        fling(surface, 300);
        await(() -> setting(camera, "ptz_dir") == 6);
        click(activity.mIbtnPlayPtz);
        assertEquals(View.VISIBLE, activity.mLlPtzRooter.getVisibility());
        // A press at the wheel's top centre (x at half its width, y 0) is expected to set ptz_dir
        // to 1.
        activity.mRlPlayPtzContent.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                activity.mRlPlayPtzContent.getWidth() / 2f, 0, 0));
        await(() -> setting(camera, "ptz_dir") == 1);

        // With the option c_ptz_flag=0, a second camera is created without PTZ, and it is played
        // while the first screen is still open.
        CameraDevice fixed = LiveViewTestHelper.ownCamera("c_ptz_flag=0");
        PlayActivityCM other = LiveViewTestHelper.playing(fixed);
        fling(other.mMutilViewPlayView.getSingleView().getChildAt(0), 300);
        // There is nothing positive to wait for here. A 300 ms pause and a main-looper idle let
        // any command from the fling go out before checking that ptz_dir was never set.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fixed.params.has("ptz_dir"));
        assertFalse(other.mIbtnPlayPtz.isEnabled());
    }

    /**
     * Builds a quick horizontal swipe from three events sharing downTime t: DOWN at (100, 100),
     * MOVE halfway 10 ms later, and UP at the full dx 20 ms after DOWN. For dx = 300, x goes 100,
     * 250, 400 while y stays 100.
     */
    private static void fling(View view, int dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx / 2f, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }

    /** Lullaby: on and off reach the camera; a camera without it has no lullaby button. */
    @Test
    public void lullabyPlaysOnCamera() throws Exception {
        // With the option align1=1 the camera has the lullaby, and the button's visibility is
        // awaited rather than asserted at once.
        CameraDevice camera = LiveViewTestHelper.ownCamera("align1=1");
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        await(() -> activity.mIvSoothingMusic.getVisibility() == View.VISIBLE);
        // Each click toggles alarm_ring_play_flag on the camera, first to 1 and then back to 0.
        click(activity.mIvSoothingMusic);
        await(() -> setting(camera, "alarm_ring_play_flag") == 1);
        click(activity.mIvSoothingMusic);
        await(() -> setting(camera, "alarm_ring_play_flag") == 0);

        // A camera created without the option, played on a second screen, must not show the
        // button.
        CameraDevice plain = LiveViewTestHelper.ownCamera();
        PlayActivityCM other = LiveViewTestHelper.playing(plain);
        assertFalse(other.mIvSoothingMusic.getVisibility() == View.VISIBLE);
    }
}
