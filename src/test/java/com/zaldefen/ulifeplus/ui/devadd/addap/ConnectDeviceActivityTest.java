/*
 * Covers the access-point add path: way chooser, description screen, ConnectDeviceActivity, then
 * SetWifiActivity, ending with the camera in the device list and holding the home SSID. Both tests
 * run addOverHotspot. The second test only changes the static CameraLan.apPassword around that
 * call and puts it back in finally, so later tests see the default.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.next;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.goscam.qrcode.QRCodec;
import android.widget.TextView;

import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubConfig;
import stubs.camera.CameraLan;
import stubs.camera.CameraSetup;

@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** AP flow A: the camera is found on its hotspot, takes the home Wi-Fi over the LAN link, and is bound. */
    @Test
    public void cameraOnItsHotspotGetsTheWifiAndIsBound() throws Exception {
        addOverHotspot();
    }

    /** A password that begins and ends with spaces is sent as typed, so the camera joins with it. */
    @Test
    public void passwordWithSpacesAroundIsSentAsTyped() throws Exception {
        // addOverHotspot reads CameraLan.apPassword when it types the password, so this padded
        // value is exactly what goes into the field.
        CameraLan.apPassword = " " + StubConfig.HOME_WIFI_PASSWORD + " ";
        try {
            addOverHotspot();
        } finally {
            // This static value is shared by other test classes, so it is restored even when the
            // flow throws.
            CameraLan.apPassword = StubConfig.HOME_WIFI_PASSWORD;
        }
    }

    private static void addOverHotspot() throws Exception {
        // Capability bits are all of ALL_CAPS with CAP_HARD_UNBIND cleared.
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_HARD_UNBIND, null);
        Activity way = h.scanAndGoOn();
        tap(way.findViewById(R.id.btn_add_dev_ap));
        Activity description = next(way);
        tap(description.findViewById(R.id.next_btn));
        ConnectDeviceActivity connect = next(description);
        // Waits until the hotspot field shows the camera's uid before tapping that row.
        until(() -> h.camera.uid.contentEquals(connect.mApWifiTv.getText()));
        tap(connect.mApWifiLayout);

        SetWifiActivity setWifi = next(connect);
        setWifi.mEtWifiSsid.setText(CameraLan.apSsid);
        setWifi.mEtWifiPsw.setText(CameraLan.apPassword);
        // Tapping mRightText submits the SSID and password. The next screen must then list the
        // camera under the helper's name.
        tap(setWifi.mRightText);
        h.assertListed(next(setWifi), h.name);
        assertEquals(CameraLan.apSsid, h.camera.wifiSsid);
    }
}
