/*
 * Robolectric tests that send two app broadcasts through the test application and check what the
 * app does in response. The connectivity test first brings the bind screen to a successful bind.
 * It then sends a connectivity-change broadcast that carries a connected Wi-Fi network info, and
 * expects the screen's retry button to show again. The locale test installs a SecurityManager that
 * turns a process exit into an exception, so the test keeps running after the receiver exits.
 * Screens opened through CloudTestHelper are closed after each test, so none of them runs on into
 * the next.
 */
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
import android.widget.TextView;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.devadd.addap.BindDeviceActivity;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.zaldefen.ulifeplus.util.AppManager;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }
    /**
     * The Robolectric application; broadcasts sent through it are delivered to the app's
     * registered receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Network change: the phone's Wi-Fi connects, NotifyNet reaches the bind screen, which binds the camera again. */
    @Test
    public void networkChangeStartsBindingAgain() throws Exception {
        // The stub camera must exist under this uid before the bind screen opens, because the
        // screen binds the uid set in AddDeviceInfo below.
        CameraDevice.add("Z99762101009051");
        AccountTestHelper.logIn("net-change@example.com", "Secret123");
        AddDeviceInfo.getInfo().devUid = "Z99762101009051";
        AddDeviceInfo.getInfo().devName = "Hall";
        BindDeviceActivity bind = CloudTestHelper.open(BindDeviceActivity.class, null);
        TextView retry = bind.findViewById(R.id.btn_lan_scan);
        // Waits for the success toast so that the retry button's state checked next is the state
        // after the bind has finished.
        MainTestHelper.await(() -> bind.getString(R.string.bind_dev_success).equals(CloudTestHelper.toast()));
        assertEquals(View.INVISIBLE, retry.getVisibility());

        // Arguments in order: detailed state CONNECTED, network type Wi-Fi, subtype 0, available
        // true and state CONNECTED, which make a fully connected Wi-Fi network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        // The broadcast is handled on the main looper, so the test waits rather than checking at
        // once.
        MainTestHelper.await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(bind.getString(R.string.retry), retry.getText().toString());
    }

    /** Locale change: every screen closes and the app's process ends, to start again in the new language. */
    @Test
    @SuppressWarnings("removal")
    public void localeChangeEndsTheApp() {
        AppManager.getInstance().setCurrentIndex(0);
        AboutActivityCM about = CloudTestHelper.open(AboutActivityCM.class, null);
        // Every permission check is allowed, so installing this manager blocks nothing else. Only
        // checkExit throws, carrying the exit status, which keeps System.exit from ending the JVM
        // that runs the tests.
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
            // Idling delivers the broadcast. If the receiver calls System.exit, the
            // SecurityException raised there comes up through this call, so reaching fail means no
            // exit was requested.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the process goes on");
        } catch (SecurityException exit) {
            // The receiver must exit with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The manager is removed in finally so that later tests and the runner can exit
            // normally even when an assertion above fails.
            System.setSecurityManager(null);
        }
        assertTrue(about.isFinishing());
        // The index was set to 0 before the screen opened; the receiver leaves it at -1.
        assertEquals(-1, AppManager.getInstance().getCurrentIndex());
        // ShadowProcess records a killProcess call on the app's own pid.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
