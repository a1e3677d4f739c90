package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.next;
import static com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.goscam.qrcode.QRCodec;
import android.widget.EditText;

import com.zaldefen.ulifeplus.ui.devadd.DevAddTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.camera.CameraLan;
import stubs.camera.CameraSetup;

@RunWith(RobolectricTestRunner.class)
public class AddVoiceScanActivityTest {

    @After
    public void closeScreens() {
        DevAddTestHelper.closeScreens();
    }

    /** Sound wave: the microphone is asked for; the tones carry the Wi-Fi, the camera joins and answers with its uid. */
    @Test
    public void cameraHearsTheWifiAndAnswers() throws Exception {
        DevAddTestHelper h = new DevAddTestHelper(100, CameraSetup.ALL_CAPS & ~QRCodec.CAP_HARD_UNBIND, null);
        Activity way = h.scanAndGoOn();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tap(way.findViewById(R.id.btn_add_dev_voice));
        AddVoiceNoticeActivity notice = next(way);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(notice).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        tap(notice.findViewById(R.id.btn_add_dev_next_step));
        AddVoiceConfigWifiActivity wifi = next(notice);
        wifi.mEtWifiSsid.setText(CameraLan.apSsid);
        wifi.mEtWifiPsw.setText(CameraLan.apPassword);
        tap(wifi.mBtnAddDevNextStep);
        h.assertListed(next(wifi), h.name);
        assertEquals(CameraLan.apSsid, h.camera.wifiSsid);
    }
}
