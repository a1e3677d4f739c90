package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.throughWifiSettings;
import static org.junit.Assert.assertEquals;

import android.goscam.qrcode.QRCodec;

import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformTestHelper;
import stubs.camera.CameraLan;
import stubs.camera.CameraSetup;

@RunWith(RobolectricTestRunner.class)
public class AddWifiActivityCMTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }

    /** Smart Wi-Fi: the phone's network and its password reach the waiting camera, which joins and is bound. */
    @Test
    public void smartConfigBindsTheCamera() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_HARD_UNBIND, null);
        AddWifiActivityCM add = throughWifiSettings(h.scanAndGoOn(), R.id.btn_add_dev_wifi_smart);
        h.assertListed(add, h.name);
        assertEquals(CameraLan.apSsid, h.camera.wifiSsid);
    }

    /**
     * Force-unbind: a camera of another account that was reset is taken over; the platform keeps it among the former
     * owner's force-unbound devices.
     */
    @Test
    public void resetCameraIsTakenOverFromItsFormerAccount() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS, "owner-reset@example.com");
        h.camera.reset();
        h.assertListed(throughWifiSettings(h.scanAndGoOn(), R.id.btn_add_dev_wifi_smart), h.name);

        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.getUserForceDev("owner-reset@example.com");
        GetUserForceDevResult forced = platform.await(PlatCmd.getUserForceDev);
        assertEquals(h.camera.uid, forced.forceDevList.get(0).deviceId);
    }
}
