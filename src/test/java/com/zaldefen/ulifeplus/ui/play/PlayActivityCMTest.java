/*
 * Tests PlayActivityCM, the single-camera live view: rotation, the four-cell grid, turning a
 * camera on from the overlay, polled readings, firmware offers and upgrades, the cloud advert,
 * clock sync and the navigation buttons. Each test logs in a new account and binds a fresh camera
 * through LiveViewTestHelper, so device settings and firmware never carry over between tests.
 * Screens are closed after each test. Clicks go through LiveViewTestHelper.click, which idles the
 * main looper so posted work runs before the next check.
 */
package com.zaldefen.ulifeplus.ui.play;

import static com.zaldefen.ulifeplus.ui.play.LiveViewTestHelper.await;
import static com.zaldefen.ulifeplus.ui.play.LiveViewTestHelper.click;
import static com.zaldefen.ulifeplus.ui.play.LiveViewTestHelper.overlayButton;
import static com.zaldefen.ulifeplus.ui.play.LiveViewTestHelper.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.PlayView;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;

import stubs.StubConfig;
import stubs.camera.CameraDevice;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityCMTest {

    /**
     * Closes every screen opened through CloudTestHelper after each test.
     */
    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Turning the phone shows the picture full screen with its own controls; turning it back restores the screen. */
    @Test
    public void fullScreenAndBack() throws Exception {
        PlayActivityCM activity = LiveViewTestHelper.playing(LiveViewTestHelper.ownCamera());
        // rotate hands the activity a changed configuration directly; no real rotation or activity
        // restart happens.
        rotate(activity, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, activity.mToolBar.getVisibility());
        assertEquals(View.GONE, activity.mFlPlayBottomContent.getVisibility());
        assertEquals(View.VISIBLE, activity.mLlLandCtrl.getVisibility());
        // The landscape snapshot button is enabled because the camera is already playing.
        assertTrue(activity.mIvLandSnapshot.isEnabled());
        rotate(activity, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, activity.mToolBar.getVisibility());
        assertEquals(View.VISIBLE, activity.mFlPlayBottomContent.getVisibility());
        // Back in portrait, the first control in the portrait bar must be enabled again.
        assertTrue(activity.mLlPlayCtrl.getChildAt(0).isEnabled());
    }

    private static void rotate(PlayActivityCM activity, int orientation) {
        // Works on a copy so the resources' own configuration object is left unchanged.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        activity.onConfigurationChanged(config);
    }

    /** The four-cell grid: a cell picked, a device from the list plays in it; a double tap shows that cell alone. */
    @Test
    public void gridPlaysAPickedDevicePerCell() throws Exception {
        CameraDevice hall = LiveViewTestHelper.ownCamera();
        CameraDevice porch = LiveViewTestHelper.bindCamera("Porch");
        PlayActivityCM activity = LiveViewTestHelper.playing(hall);
        MultiVideoPlayView grid = activity.mMutilViewPlayView;
        // The change-screen button switches the grid to screen type 10; the double tap later takes
        // it to 11.
        click(activity.mIvChangeScreen);
        assertEquals(10, grid.getScreenType());

        PlayView cell = (PlayView) grid.getChildAt(1);
        // A single tap on the second cell, then 500 ms of looper time. This lets the delayed tap
        // handling run so the overlay's add button appears.
        touch(cell.getChildAt(0), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(overlayButton(cell, R.string.media_add_play));
        assertEquals(View.VISIBLE, activity.mLlAddDevContent.getVisibility());
        RecyclerView list = activity.mRvAddDev;
        // A RecyclerView has no child rows until measured and laid out, so it is given a 400 × 800
        // frame here.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Clicks only the row named Porch, the second camera bound to this account.
            if ("Porch".equals(((TextView) row.findViewById(R.id.tv_device_name)).getText().toString())) {
                click(row);
            }
        }
        // The cell must now hold Porch's uid and play, and the device picker must close.
        await(() -> cell.getDevice() != null && porch.uid.equals(cell.getDevice().deviceUid) && cell.getVideoStatus() == 22);
        assertEquals(View.GONE, activity.mLlAddDevContent.getVisibility());

        // Two taps 100 ms apart form a double tap, which shows that cell alone.
        touch(cell.getChildAt(0), 0);
        touch(cell.getChildAt(0), 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, grid.getScreenType());
        // The same cell object becomes the single view, and the title switches to its device name.
        assertSame(cell, grid.getSingleView());
        assertEquals("Porch", activity.mTextTitle.getText().toString());
    }

    /**
     * Touches at (50, 50): down at now plus later, up 50 ms after it, with both events sharing
     * that down time.
     */
    private static void touch(View view, long later) {
        long t = SystemClock.uptimeMillis() + later;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    /** A camera switched off: no picture, the controls hidden, the overlay's button turns it on and it plays. */
    @Test
    public void cameraTurnedOnFromOverlay() throws Exception {
        // bindCamera parses "0" as an int, so device_switch starts at 0 and the camera begins
        // switched off.
        CameraDevice camera = LiveViewTestHelper.ownCamera("device_switch=0");
        PlayActivityCM activity = LiveViewTestHelper.open(camera.uid, 0);
        PlayView view = activity.mMutilViewPlayView.getSingleView();
        View turnOn = overlayButton(view, R.string.media_camera_on);
        // Waits until the turn-on button shows and the control bar is INVISIBLE rather than gone.
        await(() -> turnOn.getVisibility() == View.VISIBLE && activity.mLlPlayCtrl.getVisibility() == View.INVISIBLE);
        // No frame has been rendered while the camera is off.
        assertFalse(view.renderer.hasFrame());
        click(turnOn);
        // The click must set device_switch to 1 on the camera and then bring the view to status
        // 22.
        await(() -> setting(camera, "device_switch") == 1 && view.getVideoStatus() == 22);
        assertEquals(View.GONE, turnOn.getVisibility());
    }

    /** The overlay shows the camera's temperature, signal and battery, and polls the temperature again (red past its alarm). */
    @Test
    public void overlayShowsPolledReadings() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera("c_battery_level_flag=1");
        PlayActivityCM activity = LiveViewTestHelper.playing(camera);
        PlayView view = activity.mMutilViewPlayView.getSingleView();
        // Waits until the starting readings, 23℃, 90% and the triangle-prefixed 80, are all
        // visible in the overlay.
        await(() -> shows(view, "23℃") && shows(view, "90%") && shows(view, "\u25B280"));
        // Takes the same lock on the camera as setting() does while changing its parameters.
        synchronized (camera) {
            camera.params.addProperty("curr_temperature_value", 31);
            camera.params.addProperty("alarm_enale", 1);
        }
        // Advancing the looper by 15 seconds gives the overlay's temperature poll time to run
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        await(() -> shows(view, "31℃"));
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, "31℃", View.FIND_VIEWS_WITH_TEXT);
        // With alarm_enale set to 1, the new reading must be drawn in red.
        assertEquals(Color.RED, ((TextView) found.get(0)).getCurrentTextColor());
    }

    /**
     * True only when the first view with that text is visible, not merely present.
     */
    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).getVisibility() == View.VISIBLE;
    }

    /** Firmware: newer firmware on the platform is offered; the camera's progress ends in the success dialog. */
    @Test
    public void newerFirmwareUpgradesCamera() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlatformServer.start().publishFirmware(camera.uid, "20.1.2.4", "http://" + StubConfig.HOST + "/fw.bin", "Fixes");
        PlayActivityCM activity = LiveViewTestHelper.open(camera.uid, 0);
        // The offer dialog is recognised by its btn_update button.
        await(() -> showing(R.id.btn_update));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.tv_versionName)).getText().toString().endsWith("20.1.2.4"));
        click(offer.findViewById(R.id.btn_update));
        await(() -> showing(R.id.btn_sure));
        // The camera's a_software_version now holds the published version.
        assertEquals("20.1.2.4", camera.params.get("a_software_version").getAsString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        // Confirming success starts MainActivityCM.
        assertEquals(MainActivityCM.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Firmware the camera cannot take (no download URL given) ends in the failure toast. */
    @Test
    public void refusedUpgradeShowsToast() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        // The published firmware has an empty download URL.
        PlatformServer.start().publishFirmware(camera.uid, "20.1.2.4", "", "Fixes");
        PlayActivityCM activity = LiveViewTestHelper.open(camera.uid, 0);
        await(() -> showing(R.id.btn_update));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update));
        // The failure toast is awaited, because the update request fails asynchronously.
        await(() -> activity.getString(R.string.update_dev_soft_param_error).equals(LiveViewTestHelper.lastToast()));
    }

    /** Another device's newer firmware, reported while the live view is open, is not offered for this camera. */
    @Test
    public void otherDevicesFirmwareIsNotOffered() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        CameraDevice porch = LiveViewTestHelper.bindCamera("Porch");
        PlatformServer.start().publishFirmware(porch.uid, "20.1.2.4", "http://" + StubConfig.HOST + "/fw.bin", "Fixes");
        LiveViewTestHelper.playing(camera);
        // Reports Porch's newer firmware while this camera's view is open, and waits until Porch's
        // versionInfo is filled.
        CloudModule.getInstance().queryNewerVersion(porch.uid, "1", "0", "0", "0", "");
        await(() -> DeviceManager.getInstance().findDevice(porch.uid).versionInfo != null);
        // No update dialog appears for the camera on screen.
        assertFalse(showing(R.id.btn_update));
    }

    /**
     * Returns false when no dialog has been shown yet or the latest one is closed.
     */
    private static boolean showing(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    /** The cloud advert for the owner's cloud camera without a plan opens the plan order screen. */
    @Test
    public void cloudAdvertOpensPlanOrder() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        // The camera is played once and that screen finished before the screen under test opens;
        // it is that second screen the advert must appear on.
        LiveViewTestHelper.playing(camera).finish();
        PlayActivityCM activity = LiveViewTestHelper.open(camera.uid, 0);
        await(() -> activity.mImageViewCloudAd.getVisibility() == View.VISIBLE);
        click(activity.mImageViewCloudAd);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageOrderActivity.class.getName(), next.getComponent().getClassName());
        // The plan order screen receives the camera's id.
        assertEquals(camera.uid, next.getStringExtra("EXTRA_DEVICE_ID"));
    }

    /** Clock sync: a camera in another time zone than the phone is set to the phone's zone after connect. */
    @Test
    public void cameraClockFollowsPhoneZone() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        // With the phone's zone set to Tokyo, UTC+9, the camera's un_TimeZone must become 9 after
        // connect.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            CameraDevice camera = LiveViewTestHelper.ownCamera();
            LiveViewTestHelper.open(camera.uid, 0);
            await(() -> setting(camera, "un_TimeZone") == 9);
        } finally {
            // Restores the original default zone even when the await fails, so later tests keep
            // the phone's own zone.
            TimeZone.setDefault(phone);
        }
    }

    /** The playback and settings buttons open the SD-card dates screen and the device settings. */
    @Test
    public void playbackAndSettingsButtons() throws Exception {
        CameraDevice camera = LiveViewTestHelper.ownCamera();
        PlayActivityCM activity = LiveViewTestHelper.open(camera.uid, 0);
        click(activity.mIbtnPlayBackFile);
        // The playback button starts the SD-card dates screen for this camera.
        Intent dates = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackPlayDatesActivity.class.getName(), dates.getComponent().getClassName());
        assertEquals(camera.uid, dates.getStringExtra("EXTRA_DEVICE_ID"));
        click(activity.mRightImg);
        // The settings button starts the device settings for this camera.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevSettingActivityCM.class.getName(), settings.getComponent().getClassName());
        assertEquals(camera.uid, settings.getStringExtra("EXTRA_DEVICE_ID"));
    }
}
