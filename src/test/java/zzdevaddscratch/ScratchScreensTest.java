package zzdevaddscratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubConfig;

@RunWith(RobolectricTestRunner.class)
public class ScratchScreensTest {
    @Test
    public void screens() throws Exception {
        AppManager.getInstance().setCurrentIndex(0);
        UlifeplusApp.instance.userInfo = new UserInfo();
        UlifeplusApp.instance.userInfo.userName = "u@example.com";
        AddDeviceInfo.getInfo().devUid = StubConfig.CAMERA_UID;
        AddDeviceInfo.getInfo().ssid = "HomeNet";
        AddDeviceInfo.getInfo().wifiPsw = "homenet-pass";
        AddDeviceInfo.getInfo().voiceHZ = 12000;
        String[] names = {
            "addap.AddDevActivityCM", "addap.BindDeviceActivity", "addap.ConnectDeviceActivity", "addap.DescriptionActivity",
            "addap.SetWifiActivity", "addap.SetWifisActivityCM", "addlan.AddLanActivityCM", "addlan.AddLanTipsActivity", "addqr.AddQrActivity",
            "addqr.AddQrScanActivityCM", "addvoice.AddVoiceConfigWifiActivity", "addvoice.AddVoiceGifActivity", "addvoice.AddVoiceNoticeActivity",
            "addvoice.AddVoiceScanActivity", "addwifi.AddWifiActivityCM", "capture.CaptureActivityCM", "capture.ZXingCaptureActivity",
            "configwifi.ConfigWifiActivityCM", "qrscan.ScanDevInfoActivityCM", "qrscann.ScanDevInfoActivityCM", "streampsw.StreamPswActivity",
            "way.AddWaySelectActivityCM", "wayn.AddDevNoticeActivityCM", "wayn.AddWaySelectActivity"};
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.zaldefen.ulifeplus.ui.devadd." + n);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
                if (n.startsWith("addvoice.AddVoiceGif")) intent.putExtra("EXTRA_VOICE_TYPE", 10);
                if (n.startsWith("streampsw")) { intent.putExtra("EXTRA_DEVICE_ID", StubConfig.CAMERA_UID); }
                Activity a = Robolectric.buildActivity(c, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(a).getNextStartedActivity();
                System.out.println("SCREEN OK " + n + (next != null ? " -> " + next.getComponent() : ""));
                if (n.equals("capture.ZXingCaptureActivity")) {
                    long end = System.currentTimeMillis() + 5000;
                    while (!a.isFinishing() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
                    Intent res = shadowOf(a).getResultIntent();
                    System.out.println("SCAN RESULT " + shadowOf(a).getResultCode() + " " + (res == null ? null : res.getStringExtra("EXTRA_CODE")));
                }
                a.finish();
            } catch (Throwable t) {
                System.out.println("SCREEN FAIL " + n + " " + t);
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                System.out.println("   cause " + r);
                for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.zaldefen") || e.getClassName().startsWith("stubs")|| e.getClassName().startsWith("butterknife")) { System.out.println("     at " + e); } }
            }
        }
    }
}
