package com.zaldefen.ulifeplus.ui.devadd.addlan;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.next;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.goscam.qrcode.QRCodec;
import android.widget.TextView;

import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.camera.CameraSetup;

@RunWith(RobolectricTestRunner.class)
public class AddLanActivityCMTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }

    /** -10101: a hard-unbind camera still bound to another account and not reset asks for a reset. */
    @Test
    public void cameraOfAnotherAccountNotResetAsksForReset() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_AP, "owner-lan@example.com");
        Activity way = h.scanAndGoOn();
        tap(way.findViewById(R.id.btn_add_dev_lan));
        AddLanActivityCM lan = next(way);
        h.camera.plugEthernet();
        TextView msg = until(() -> ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg));
        assertEquals("Reset the device and add it again.", msg.getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals(true, lan.isFinishing());
    }
}
