package com.zaldefen.ulifeplus.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zaldefen.media.player.PlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import stubs.StubConfig;
import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /** Live view: the screen connects to the camera, opens its stream and shows its pictures. */
    @Test
    public void liveViewPlaysTheCameraStream() throws Exception {
        String uid = StubConfig.CAMERA_UID;
        CameraDevice.add(uid);
        AppManager.getInstance().setCurrentIndex(0);
        UlifeplusApp.instance.userInfo = new UserInfo();
        UlifeplusApp.instance.userInfo.userName = "viewer@example.com";
        Device device = new Device(uid);
        device.deviceName = "Hall";
        device.isOwn = true;
        device.setPlatDevOnline(true);
        DeviceManager.getInstance().updateDevices(new ArrayList<>(Collections.singletonList(device)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        PlayActivityCM activity = Robolectric.buildActivity(PlayActivityCM.class, intent).setup().get();

        PlayView view = activity.mMutilViewPlayView.getSingleView();
        long end = System.currentTimeMillis() + 10000;
        while (view.getVideoStatus() != 22 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(22, view.getVideoStatus());
        assertTrue(view.renderer.hasFrame());
        activity.finish();
    }
}
