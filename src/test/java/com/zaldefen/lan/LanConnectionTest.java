/*
 * Searches the LAN for a fake camera through the native LanSDK library and sends it Wi-Fi settings
 * over the found device's connection.
 */
package com.zaldefen.lan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaldefen.lan.contact.DevType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.camera.CameraLan;
import stubs.camera.FakeCamera;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanConnectionTest {

    static {
        // Loaded when the class initializes, so it is in place before the search calls into it.
        System.loadLibrary("LanSDK");
    }

    @Test
    public void searchFindsTheCameraAndSetWifiReachesIt() {
        FakeCamera camera = FakeCamera.get("Z99762101007001");
        // The search waits 2000 ms and may return other devices; the camera is picked by uid, and
        // its address must match the fake's.
        List<LanDevice> found = LanConnection.searchLanDevice(DevType.ALL, 2000);
        LanDevice device = null;
        for (LanDevice d : found) {
            if (camera.uid.equals(d.szDevID)) {
                device = d;
            }
        }
        assertNotNull(device);
        assertEquals(camera.address(), device.szIpAddr);

        assertTrue(device.getConnection().setDeviceWifiSyn(CameraLan.apSsid, CameraLan.apPassword, 1));
        assertEquals(CameraLan.apSsid, camera.givenSsid);
        assertEquals(CameraLan.apPassword, camera.givenPassword);
        assertTrue(camera.setup().isOnLan());
        // Releases the connection and removes the camera's setup once the checks pass.
        device.getConnection().release();
        camera.setup().remove();
    }
}
