package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.next;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.returnResult;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.toasted;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubs.camera.CameraSetup;
import stubs.camera.QrLabel;

@RunWith(RobolectricTestRunner.class)
public class ScanDevInfoActivityCMTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }

    /**
     * QR scan, chooser and LAN: the label gives the uid and the ways the camera offers, which the chooser shows; the
     * picked name goes with it, the camera plugged into the router is bound over the LAN and listed. Scanning it
     * again tells it is already in the list.
     */
    @Test
    public void scannedCameraIsNamedChosenWayAndAddedOverLan() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_HARD_UNBIND & ~QRCodec.CAP_AP, null);
        ScanDevInfoActivityCM scan = h.scan();
        until(() -> scan.findViewById(R.id.btn_add_dev_next_step).isEnabled());
        assertEquals(h.camera.uid, scan.mEtDeviceId.getText().toString());

        tap(scan.findViewById(R.id.et_device_name));
        Activity name = next(scan);
        ((EditText) name.findViewById(R.id.et_dev_name)).setText("Porch");
        tap(name.findViewById(R.id.right_text));
        until(name::isFinishing);
        returnResult(scan, name);
        assertEquals("Porch", scan.mEtDeviceName.getText().toString());

        tap(scan.findViewById(R.id.btn_add_dev_next_step));
        AddWaySelectActivity way = next(scan);
        assertTrue(way.findViewById(R.id.ll_add_lan).isShown() && way.findViewById(R.id.ll_add_voice).isShown());
        assertFalse(way.findViewById(R.id.ll_add_ap).isShown());
        tap(way.findViewById(R.id.btn_add_dev_lan));
        AddLanActivityCM lan = next(way);
        h.camera.plugEthernet();
        h.assertListed(lan, "Porch");

        h.scan();
        until(() -> toasted("This device is already in your list."));
    }

    /** Bind status: a camera bound to another account is refused with its message; back leaves the screen. */
    @Test
    public void cameraOfAnotherAccountIsRefused() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_HARD_UNBIND, "owner-refused@example.com");
        ScanDevInfoActivityCM scan = h.scan();
        until(() -> toasted("This device is bound to another account."));
        assertFalse(scan.findViewById(R.id.btn_add_dev_next_step).isEnabled());
        tap(scan.findViewById(R.id.back_img));
        assertTrue(scan.isFinishing());
    }

    /** A sharing code, picked as a picture, binds the camera at once as shared and lists it. */
    @Test
    public void sharingCodePictureBindsAsShared() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS, "owner-sharing@example.com");
        File picture = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrLabel.render(QRCodec.getSharingQRTextV1(h.camera.uid, "owner-sharing@example.com", ""), 300)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrLabel.pointAt(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        tap(h.main.get().findViewById(R.id.btn_add_dev));
        ScanDevInfoActivityCM scan = next(h.main.get());
        tap(scan.findViewById(R.id.ibtn_qr_scan));
        Activity capture = next(scan);
        tap(capture.findViewById(R.id.right_text));
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        returnResult(scan, capture);
        until(() -> toasted("Device added"));
        h.assertListed(scan, "Theirs");
    }
}
