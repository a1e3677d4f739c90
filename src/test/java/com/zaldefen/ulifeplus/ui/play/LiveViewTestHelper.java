package com.zaldefen.ulifeplus.ui.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.platform.PlatformTestHelper;
import stubs.camera.CameraDevice;

/** Shared set-up of the live-view tests: a stand-in camera bound to a logged-in account, and the screen as its callers open it. */
class LiveViewTestHelper {
    private static int accounts;
    private static int cameras;

    /** Logs in a new account and binds to it a new stand-in camera with the given settings ("name=value"). */
    static CameraDevice ownCamera(String... settings) throws Exception {
        accounts++;
        AccountTestHelper.logIn("live" + accounts + "@example.com", "Secret123");
        return bindCamera("Hall", settings);
    }

    /** Binds a new stand-in camera with the given settings to the logged-in account and loads the device list. */
    static CameraDevice bindCamera(String name, String... settings) throws Exception {
        cameras++;
        String uid = String.format("Z99762102%06d", cameras);
        CameraDevice camera = CameraDevice.add(uid);
        for (String setting : settings) {
            String[] pair = setting.split("=");
            if (pair[1].matches("-?\\d+")) {
                camera.params.addProperty(pair[0], Integer.parseInt(pair[1]));
            } else {
                camera.params.addProperty(pair[0], pair[1]);
            }
        }
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        CloudModule.getInstance().bindSmartDevice(uid, true, name, 1);
        assertEquals(0, platform.await(PlatCmd.bindSmartDevice).getResponseCode());
        MainTestHelper.awaitListed(uid);
        return camera;
    }

    /** A setting of the camera, -1 while it has none. */
    static int setting(CameraDevice camera, String name) {
        synchronized (camera) {
            return camera.params.has(name) ? camera.getInt(name) : -1;
        }
    }

    /** The live view opened as PlayActivity.start opens it. */
    static PlayActivityCM open(String uid, int channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        return CloudTestHelper.open(PlayActivityCM.class, intent);
    }

    /** The live view showing the camera's pictures, with the controls enabled. */
    static PlayActivityCM playing(CameraDevice camera) throws InterruptedException {
        PlayActivityCM activity = open(camera.uid, 0);
        await(() -> activity.mMutilViewPlayView.getSingleView().getVideoStatus() == 22 && activity.mSbCapture.isEnabled());
        return activity;
    }

    /** The phone's microphone gives silence at the recorder's sample rate, as a real one paces it. */
    static void pacedMicrophone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                SystemClock.sleep(size * 1000L / (2 * record.getSampleRate()));
                return size;
            }
        });
    }

    /** Clicks a view and runs what the click posted (ButterKnife takes clicks again only then). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a StateButton (its icon takes the touches). */
    static void tap(View stateButton) {
        click(stateButton.findViewById(android.R.id.button1));
    }

    /** The overlay button of a video cell, by its text. */
    static View overlayButton(View cell, int text) {
        ArrayList<View> found = new ArrayList<>();
        cell.findViewsWithText(found, cell.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The text of the last toast shown, the app's own text-view toasts included. */
    static String lastToast() {
        return CloudTestHelper.toast();
    }

    /** Runs the main looper until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        CloudTestHelper.until(condition);
    }
}
