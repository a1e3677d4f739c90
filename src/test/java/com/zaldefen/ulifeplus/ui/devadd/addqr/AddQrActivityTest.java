package com.zaldefen.ulifeplus.ui.devadd.addqr;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.next;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.throughWifiSettings;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.toasted;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.goscam.qrcode.QRCodec;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.camera.CameraSetup;

@RunWith(RobolectricTestRunner.class)
public class AddQrActivityTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }

    /** QR shown to the camera: the code carries uid and Wi-Fi; the camera reads it, joins, is found on the LAN and bound. */
    @Test
    public void cameraReadsTheCodeAndIsBound() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_HARD_UNBIND, null);
        AddQrActivity qr = showCode(h);
        assertTrue(h.camera.seeQr(((BitmapDrawable) qr.mIvQrcode.getDrawable()).getBitmap()));
        tap(qr.mBtnCanListen);
        h.assertListed(next(qr), h.name);
    }

    /** Timeout: when no camera shows up on the LAN in 120 s, the scan tells so and offers to set Wi-Fi again. */
    @Test
    public void noCameraOnTheLanTimesOut() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_HARD_UNBIND, null);
        AddQrActivity qr = showCode(h);
        tap(qr.mBtnCanListen);
        next(qr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(toasted("No device found in time."));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ambarella_tosetup_wifi).isShown());
    }

    private static AddQrActivity showCode(DevAddTestHelper h) throws Exception {
        AddQrActivity qr = throughWifiSettings(h.scanAndGoOn(), R.id.btn_add_dev_qr_scan);
        until(qr.mBtnCanListen::isEnabled);
        return qr;
    }
}
