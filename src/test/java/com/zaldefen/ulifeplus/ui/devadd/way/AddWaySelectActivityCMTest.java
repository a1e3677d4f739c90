package com.zaldefen.ulifeplus.ui.devadd.way;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.next;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.open;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.returnResult;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;

import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipsActivity;
import com.zaldefen.ulifeplus.ui.devadd.qrscan.ScanDevInfoActivityCM;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.camera.CameraSetup;

@RunWith(RobolectricTestRunner.class)
public class AddWaySelectActivityCMTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }

    /**
     * The older flows: the LAN tips lead to the older scan screen; the older chooser's LAN way scans the label
     * with the older capture screen, and the camera is bound over the LAN.
     */
    @Test
    public void olderChooserScanAndCaptureAddOverLan() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_HARD_UNBIND, null);
        Activity tips = open(new Intent(RuntimeEnvironment.getApplication(), AddLanTipsActivity.class));
        tap(tips.findViewById(R.id.btn_next));
        assertEquals(ScanDevInfoActivityCM.class, next(tips).getClass());

        Activity way = open(new Intent(RuntimeEnvironment.getApplication(), AddWaySelectActivityCM.class));
        tap(way.findViewById(R.id.btn_add_dev_lan));
        ScanDevInfoActivityCM scan = next(way);
        tap(scan.findViewById(R.id.ibtn_qr_scan));
        Activity capture = next(scan);
        until(capture::isFinishing);
        returnResult(scan, capture);
        until(() -> scan.findViewById(R.id.btn_add_dev_next_step).isEnabled());
        tap(scan.findViewById(R.id.btn_add_dev_next_step));
        Activity lan = next(scan);
        h.camera.plugEthernet();
        h.assertListed(lan, "Camera");
    }
}
