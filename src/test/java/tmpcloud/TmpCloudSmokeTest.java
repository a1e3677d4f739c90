package tmpcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import app.platform.PlatformTestHelper;
import stubs.StubConfig;
import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class TmpCloudSmokeTest {
    static void idle(int ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("TXT" + ind + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void open() throws Exception {
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.getBsAddress("phone-uuid", "");
        platform.await(PlatCmd.appGetBSAddress);
        String uid = StubConfig.CAMERA_UID;
        AppManager.getInstance().setCurrentIndex(0);
        UlifeplusApp.instance.userInfo = new UserInfo();
        UlifeplusApp.instance.userInfo.userName = "viewer@example.com";
        Device device = new Device(uid);
        device.deviceName = "Hall";
        device.isOwn = true;
        device.setPlatDevOnline(true);
        DeviceManager.getInstance().updateDevices(new ArrayList<>(Collections.singletonList(device)));
        // PayPal purchase from the catalogue
        Activity cat = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity.class,
                new Intent().putExtra("EXTRA_DEVICE_ID", uid)).setup().get();
        idle(2000);
        cat.findViewById(com.livezon.anygate.R.id.btn_buy).performClick();
        Intent payIntent = shadowOf(cat).getNextStartedActivity();
        System.out.println("PAYINTENT " + payIntent);
        Activity pay = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.cloud.pay.PayActivityCM.class, payIntent).setup().get();
        idle(1000);
        dump(pay.getWindow().getDecorView(), "");
        pay.findViewById(com.livezon.anygate.R.id.btn_pay).performClick();
        idle(4000);
        System.out.println("PAYTOAST " + ShadowToast.getTextOfLatestToast());
        // free trial
        Activity free = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.cloud.pay.PayActivityCM.class, new Intent()
                .putExtra("EXTRA_DEVICE_ID", uid).putExtra("PACKAGEINFO", (java.io.Serializable) payIntent.getSerializableExtra("PACKAGEINFO")).putExtra("ISFREE", true)).setup().get();
        idle(500);
        free.findViewById(com.livezon.anygate.R.id.btn_pay).performClick();
        idle(4000);
        System.out.println("FREETOAST " + ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(free).getNextStartedActivity());
        String[] screens = {"com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM",
                "com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM", "com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM"};
        for (String name : screens) {
            try {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
                intent.putExtra("EXTRA_DEVICE_ID", uid);
                Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
                idle(3000);
                System.out.println("SCREEN " + name);
                dump(a.getWindow().getDecorView(), "");
                Intent next = shadowOf(a).getNextStartedActivity();
                System.out.println("NEXT " + (next == null ? null : next.getComponent()));
                System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            } catch (Throwable t) {
                System.out.println("FAIL " + name + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
