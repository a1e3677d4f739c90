package zzdevaddscratch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.AppManager;
import com.livezon.anygate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubConfig;
import stubs.camera.CameraLan;
import stubs.camera.CameraSetup;

@RunWith(RobolectricTestRunner.class)
public class ScratchFlowsTest {
    void waitFor(java.util.function.BooleanSupplier c) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }
    void prep(int addType) {
        AppManager.getInstance().setCurrentIndex(0);
        UlifeplusApp.instance.userInfo = new UserInfo();
        UlifeplusApp.instance.userInfo.userName = "u@example.com";
        AddDeviceInfo.getInfo().addType = addType;
        AddDeviceInfo.getInfo().devUid = StubConfig.CAMERA_UID;
        AddDeviceInfo.getInfo().smartWifiModule = 1;
        AddDeviceInfo.getInfo().ssid = StubConfig.HOME_WIFI_SSID;
        AddDeviceInfo.getInfo().wifiPsw = StubConfig.HOME_WIFI_PASSWORD;
        AddDeviceInfo.getInfo().voiceHZ = 12000;
        CameraSetup.get(StubConfig.CAMERA_UID).reset();
    }
    @Test
    public void smart() throws Exception {
        prep(1);
        com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM a = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM.class).setup().get();
        waitFor(() -> CameraSetup.get(StubConfig.CAMERA_UID).isOnLan());
        waitFor(() -> false);
        System.out.println("SMART onLan=" + CameraSetup.get(StubConfig.CAMERA_UID).isOnLan() + " step1=" + a.findViewById(R.id.bsv_wifi_step_1).getTag());
    }
    @Test
    public void qr() throws Exception {
        prep(2);
        com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivity a = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivity.class).setup().get();
        ImageView iv = a.findViewById(R.id.iv_qrcode);
        waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        System.out.println("QR seen=" + CameraSetup.get(StubConfig.CAMERA_UID).seeQr(b));
        com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrScanActivityCM s = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrScanActivityCM.class).setup().get();
        waitFor(() -> false);
        System.out.println("QR scan text=" + ((android.widget.TextView) s.findViewById(R.id.tv_lan_scan)).getText());
    }
    @Test
    public void voice() throws Exception {
        prep(6);
        com.zaldefen.ulifeplus.ui.devadd.addvoice.AddVoiceScanActivity a = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.devadd.addvoice.AddVoiceScanActivity.class).setup().get();
        waitFor(() -> CameraSetup.get(StubConfig.CAMERA_UID).isOnLan());
        waitFor(() -> false);
        System.out.println("VOICE onLan=" + CameraSetup.get(StubConfig.CAMERA_UID).isOnLan());
    }
}
