package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.open;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.toasted;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.zaldefen.ulifeplus.util.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class StreamPswActivityTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }

    /** Stream password: the camera checks the old one; a right one changes it on the camera and in the app. */
    @Test
    public void cameraChecksOldPasswordAndTakesTheNewOne() throws Exception {
        String uid = "Z99762102000000000000000psw1";
        CameraDevice camera = CameraDevice.add(uid);
        camera.params.addProperty("passwd", "1234");
        AppManager.getInstance().setCurrentIndex(0);
        Device device = new Device(uid);
        device.isOwn = true;
        DeviceManager.getInstance().updateDevices(new ArrayList<>(Collections.singletonList(device)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamPswActivity.class);
        intent.putExtra("TYPE_ST_PSW", 1002);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        StreamPswActivity activity = open(intent);
        activity.mEtPsw1.setText("0000");
        activity.mEtPsw2.setText("5678");
        activity.mEtPsw3.setText("5678");
        tap(activity.mBtnSave);
        until(() -> toasted("The old password is wrong"));

        activity.mEtPsw1.setText("1234");
        tap(activity.mBtnSave);
        until(() -> toasted("Changed successfully"));
        until(activity::isFinishing);
        assertEquals("5678", DeviceManager.getInstance().findDevice(uid).getStreamPsw());
        assertEquals("5678", camera.params.get("passwd").getAsString());
    }
}
