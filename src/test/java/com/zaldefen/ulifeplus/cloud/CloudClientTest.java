package com.zaldefen.ulifeplus.cloud;

import android.os.Looper;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.StubConfig;
import stubs.camera.CameraDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudClientTest {
    private final List<DevResult> results = new ArrayList<>();
    private CloudClient client;

    @Before
    public void setUp() {
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        CameraDevice.add(StubConfig.CAMERA_UID);
        // The device is added only when DeviceManager does not already have it, so repeated
        // set-ups leave a single entry.
        if (DeviceManager.getInstance().findDevice(StubConfig.CAMERA_UID) == null) {
            DeviceManager.getInstance().getDevices().add(new Device(StubConfig.CAMERA_UID));
        }
        client = new CloudClient(StubConfig.CAMERA_UID);
        client.bind((deviceId, result) -> results.add(result));
    }

    /**
     * Waits up to 500 rounds of 10 ms, running the main looper each time so posted results reach
     * the listener, then requires exactly n results.
     */
    private void awaitResults(int n) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, results.size());
    }

    @Test
    public void setCommandIsKeptByTheCameraAndReadBack() throws InterruptedException {
        client.setDevSwitch(0, 0);
        client.getDevParamInfo(0);
        // The test expects results in the order sent: the switch set to 0 reads back as 0, while
        // ledSwitch keeps the camera's value 1.
        awaitResults(2);

        assertEquals(DevCmd.setDevSwitch, results.get(0).getDevCmd());
        assertEquals(0, results.get(0).getResponseCode());
        GetDevParamInfoResult params = (GetDevParamInfoResult) results.get(1);
        assertEquals(0, params.getResponseCode());
        assertEquals(0, params.getDevParamInfo().devSwitch);
        assertEquals(1, params.getDevParamInfo().ledSwitch);
    }

    @Test
    public void offlineCameraGivesAFailedResult() throws InterruptedException {
        // Taking the camera offline makes the read fail with a result that still arrives, carrying
        // no parameter info.
        CameraDevice.get(StubConfig.CAMERA_UID).online = false;
        client.getDevParamInfo(0);
        awaitResults(1);

        // -1029 is what the play screens show as "device offline".
        assertEquals(-1029, results.get(0).getResponseCode());
        assertTrue(((GetDevParamInfoResult) results.get(0)).getDevParamInfo() == null);
    }
}
