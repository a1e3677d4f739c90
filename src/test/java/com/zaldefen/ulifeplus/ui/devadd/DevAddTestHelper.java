package com.zaldefen.ulifeplus.ui.devadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.devadd.qrscann.ScanDevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.zaldefen.ulifeplus.util.NetworkUtil;
import com.livezon.anygate.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.Supplier;

import stubs.camera.CameraLan;
import stubs.camera.CameraSetup;
import stubs.camera.QrLabel;

/**
 * Shared set-up of the device-adding tests: an account logged in on its device list, the phone on the home
 * Wi-Fi with the permissions the app asks for granted, and a new camera (not yet bound) whose label the phone's
 * lens sees. Screens the flow opens are opened as the system would open them.
 */
public class DevAddTestHelper {
    private static int accounts;
    private static Pair<Integer, Boolean> switchedTo;
    public final ActivityController<MainActivityCM> main;
    public final CameraSetup camera;
    /** The name the camera was added under. */
    public String name;

    /** The camera of the device type and capabilities (QRCodec.CAP_*); formerOwner: an account it is bound to, or null. */
    public DevAddTestHelper(int deviceType, int caps, String formerOwner) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        phoneJoins(CameraLan.apSsid);
        switchedTo = null;
        camera = CameraSetup.add(String.format("Z99762102000000000000000%04d", ++accounts), deviceType, caps, 1);
        QrLabel.pointAt(QrLabel.render(camera.labelText(), 300));
        if (formerOwner != null) {
            MainTestHelper.logInWithDevices(formerOwner, camera.uid, "Theirs", 1);
        }
        main = CloudTestHelper.start(MainActivityCM.class, AccountTestHelper.logIn("devadd" + accounts + "@example.com", "Secret123"));
    }

    /** The phone's Wi-Fi is now on the network. */
    public static void phoneJoins(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The value once it is non-null (and not false), running the main looper while waiting (AccountTestHelper.waitFor).
     * Meanwhile the phone joins the network the app last switched it to.
     */
    @SuppressWarnings("unchecked")
    public static <T> T until(Supplier<T> value) throws InterruptedException {
        Object[] got = new Object[1];
        assertTrue("timed out", AccountTestHelper.waitFor(() -> {
            Pair<Integer, Boolean> enabled = shadowOf(wifi()).getLastEnabledNetwork();
            if (enabled != null && !enabled.equals(switchedTo)) {
                switchedTo = enabled;
                phoneJoins(NetworkUtil.formatSsid(shadowOf(wifi()).getWifiConfiguration(enabled.first).SSID));
            }
            got[0] = value.get();
            return got[0] != null && !Boolean.FALSE.equals(got[0]);
        }));
        return (T) got[0];
    }

    /** The user taps the view; toasts before it are gone (ButterKnife takes one tap per looper turn, as AccountTestHelper.tap). */
    public static void tap(View view) {
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps the row of the list that shows the text. */
    public static void tapRow(ViewGroup list, String text) throws Exception {
        tap(until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
            }
            return null;
        }));
    }

    /** Opens the screen the intent names, as the system would (closed by CloudTestHelper.closeScreens). */
    public static <T extends Activity> T open(Intent intent) {
        return CloudTestHelper.open(intent);
    }

    /** The intent of the next screen of the app the activity starts (system screens such as permission requests pass by). */
    public static Intent nextScreen(Activity from) throws InterruptedException {
        return until(() -> AccountTestHelper.nextAppScreen(from));
    }

    /** The next screen the activity starts, opened. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        return open(nextScreen(from));
    }

    /** The screen the activity started for a result returns it. */
    public static void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Whether a shown text of the screen holds the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The user opens "add device" on the device list and scans the camera's label: the scan screen, checked. */
    public ScanDevInfoActivityCM scan() throws Exception {
        tap(main.get().findViewById(R.id.btn_add_dev));
        ScanDevInfoActivityCM scan = next(main.get());
        tap(scan.findViewById(R.id.ibtn_qr_scan));
        Activity capture = next(scan);
        until(capture::isFinishing);
        returnResult(scan, capture);
        return scan;
    }

    /** The scanned camera goes on with its generated name: the screen Next opens (the chooser for most cameras). */
    public <T extends Activity> T scanAndGoOn() throws Exception {
        ScanDevInfoActivityCM scan = scan();
        View nextStep = scan.findViewById(R.id.btn_add_dev_next_step);
        until(nextStep::isEnabled);
        name = ((TextView) scan.findViewById(R.id.et_device_name)).getText().toString();
        tap(nextStep);
        return next(scan);
    }

    /** From the chooser, a way that asks for the Wi-Fi: the phone's network with its password, past the notice. */
    public static <T extends Activity> T throughWifiSettings(Activity way, int wayButton) throws Exception {
        tap(way.findViewById(wayButton));
        Activity wifi = next(way);
        ((EditText) wifi.findViewById(R.id.et_wifi_psw)).setText(CameraLan.apPassword);
        tap(wifi.findViewById(R.id.btn_add_dev_next_step));
        Activity notice = next(wifi);
        tap(notice.findViewById(R.id.btn_add_dev_next_step));
        return next(notice);
    }

    /** The flow ends on the device list, which refreshes and shows the new camera under its name. */
    public void assertListed(Activity last, String name) throws Exception {
        Intent back = nextScreen(last);
        assertEquals(MainActivityCM.class.getName(), back.getComponent().getClassName());
        assertEquals(back.toString(), 1001, back.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1));
        main.newIntent(back);
        assertNotNull(until(() -> shows(main.get().findViewById(R.id.recycler_view), name)));
    }
}
