package com.zaldefen.ulifeplus.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addap.BindDeviceActivity;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.util.AppManager;
import com.livezon.anygate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Network change: the phone's Wi-Fi connects, NotifyNet reaches the bind screen, which starts its 120 s wait again. */
    @Test
    public void networkChangeRestartsTheBindWait() throws Exception {
        AccountTestHelper.logIn("net-change@example.com", "Secret123");
        AddDeviceInfo.getInfo().devUid = "Z99762101009051";
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class).setup().get();
        View retry = bind.findViewById(R.id.btn_lan_scan);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.INVISIBLE, retry.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(View.VISIBLE, retry.getVisibility());
        bind.finish();
    }

    /** Locale change: every screen closes and the app's process ends, to start again in the new language. */
    @Test
    @SuppressWarnings("removal")
    public void localeChangeEndsTheApp() {
        AppManager.getInstance().setCurrentIndex(0);
        AboutActivityCM about = Robolectric.buildActivity(AboutActivityCM.class).setup().get();
        SecurityManager phone = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(phone);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(about.isFinishing());
        assertEquals(-1, AppManager.getInstance().getCurrentIndex());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
