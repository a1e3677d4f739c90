package tmpcloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;

import app.platform.PlatformTestHelper;
import stubs.StubConfig;
import stubs.camera.CameraDevice;
import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class TmpCloudPlaySmokeTest {
    @Test
    public void open() throws Exception {
        ShadowLog.stream = System.out;
        debug.log.util.core.Logger.isDebug = true;
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.getBsAddress("phone-uuid", "");
        platform.await(PlatCmd.appGetBSAddress);
        String uid = StubConfig.CAMERA_UID;
        CameraDevice.add(uid);
        CloudServer cs = CloudServer.start();
        long now = System.currentTimeMillis() / 1000;
        cs.addClip(uid, now - 600, now - 540, new byte[]{1, 2, 3});
        cs.addAlarm(uid, now - 590, now - 580, 1);
        AppManager.getInstance().setCurrentIndex(0);
        UlifeplusApp.instance.userInfo = new UserInfo();
        UlifeplusApp.instance.userInfo.userName = "viewer@example.com";
        Device device = new Device(uid);
        device.deviceName = "Hall";
        device.isOwn = true;
        device.isSuportCloud = true;
        device.setPlatDevOnline(true);
        DeviceManager.getInstance().updateDevices(new ArrayList<>(Collections.singletonList(device)));
        com.zaldefen.ulifeplus.cloud.CloudModule.getInstance().sendDevicePair("7d-30", uid);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        intent.putExtra("EXTRA_CURRENT_PLAY_MODE", 3);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", 0);
        intent.putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", true);
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", now - 580);
        CloudPlayActivity a = Robolectric.buildActivity(CloudPlayActivityCM.class, intent).setup().get();
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        java.lang.reflect.Field f = CloudPlayActivity.class.getDeclaredField("mTimeScaleRecyclerView");
        f.setAccessible(true);
        com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView t = (com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView) f.get(a);
        System.out.println("DONE normal=" + t.getLastNormalEventStartTime() + " alarm=" + t.getLastAlarmEventEndTime() + " now=" + now + " source=" + a.presenter.getPlaySource());
    }
}
