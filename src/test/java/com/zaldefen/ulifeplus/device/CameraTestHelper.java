package com.zaldefen.ulifeplus.device;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;

import java.util.ArrayList;
import java.util.Collections;

import stubs.camera.CameraDevice;

/** Shared set-up of the device screens' tests: a logged-in user's online device on the stand-in P2P network. */
public class CameraTestHelper {
    private static int users;

    /**
     * Puts the stand-in camera (or NVR) of the uid online anew (which ends the streams of its last test), logs a
     * new user in and puts the device, with a new connection, in the user's device list.
     */
    public static Device addDevice(String uid, int deviceType) throws Exception {
        CameraDevice camera = CameraDevice.add(uid);
        if (deviceType == 2) {
            // An NVR: four channels, and its system software under a dotted version.
            camera.params.addProperty("devChnNum", 4);
            camera.params.addProperty("a_hardware_version", "3.2.0.1");
        }
        AccountTestHelper.logIn("viewer" + (++users) + "@example.com", "Secret123");
        DeviceManager.getInstance().removeDevice(DeviceManager.getInstance().findDevice(uid));
        Device device = new Device(uid);
        device.deviceName = "Hall";
        device.deviceType = deviceType;
        device.isOwn = true;
        device.setPlatDevOnline(true);
        DeviceManager.getInstance().updateDevices(new ArrayList<>(Collections.singletonList(device)));
        return DeviceManager.getInstance().findDevice(uid);
    }

    /**
     * Forgets the file roots FileProvider keeps for the app's process: under Robolectric each test has its own
     * storage folders while the class and its cache stay, so a test that shares a file calls this when done.
     */
    public static void forgetFileRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
