package com.zaldefen.ulifeplus.ui.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.cloud.api.CloudApi;
import com.zaldefen.ulifeplus.cloud.api.result.CreateOrderResult;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.util.AppManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.platform.PlatformTestHelper;
import stubs.camera.CameraDevice;
import stubs.camera.CameraStream;
import stubs.cloud.CloudServer;

/** Shared set-up of the cloud screens' tests: a signed-in user whose app found the cloud server, own cameras, plans. */
public class CloudTestHelper {
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    public final PlatformTestHelper platform;

    /** The user is signed in and the app has the platform's server list (which names the cloud server). */
    public CloudTestHelper(String user) throws InterruptedException {
        platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.getBsAddress("phone-uuid", "");
        platform.await(PlatCmd.appGetBSAddress);
        CloudApi.getInstance().addListener(platform);
        AppManager.getInstance().setCurrentIndex(0);
        UlifeplusApp.instance.userInfo = new UserInfo();
        UlifeplusApp.instance.userInfo.userName = user;
    }

    /** The user's device list: online cameras of their own (stand-in cameras), by uid and name pairs. */
    public Device[] cameras(String... uidsAndNames) {
        ArrayList<Device> list = new ArrayList<>();
        for (int i = 0; i < uidsAndNames.length; i += 2) {
            CameraDevice.add(uidsAndNames[i]);
            Device device = new Device(uidsAndNames[i]);
            device.deviceName = uidsAndNames[i + 1];
            device.isOwn = true;
            device.isSuportCloud = true;
            device.setPlatDevOnline(true);
            list.add(device);
        }
        Device[] devices = list.toArray(new Device[0]);
        DeviceManager.getInstance().updateDevices(new ArrayList<>(Arrays.asList(devices)));
        return devices;
    }

    /** Orders a plan for a device on the cloud server and pays it there; the order id. */
    public String buyPlan(String deviceId, String planId) throws InterruptedException {
        CloudApi.getInstance().sendQuadRequest(deviceId, planId, "1", "1", "token", "buyer");
        CreateOrderResult order = platform.await(PlatCmd.createOrder);
        assertEquals(0, order.getResponseCode());
        assertTrue(CloudServer.start().pay(order.orderId));
        return order.orderId;
    }

    /** Stores a recording of a device on the cloud server: seconds of the camera's pictures from a time on. */
    public static void cloudClip(String deviceId, long start, int seconds) throws IOException {
        File file = File.createTempFile("clip", ".mp4");
        CameraStream.writeClip(file.getPath(), seconds, (int) start);
        CloudServer.start().addClip(deviceId, start, start + seconds, Files.readAllBytes(file.toPath()));
        file.delete();
    }

    /** A time of today to record at: ten minutes ago, or midnight in the day's first ten minutes (the timeline shows days). */
    public static long earlierToday() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        return Math.max(System.currentTimeMillis() / 1000 - 600, midnight.getTimeInMillis() / 1000);
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) toast.getView()).getText().toString();
    }

    /** Starts a screen with the intent its caller gives it (null: none), as the phone does. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    /** Starts the screen the intent names, as the phone does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending clicks settle and closes the screens the test opened, so none of them goes on in a later test. */
    public static void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** The user comes back to the screen from the one it opened. */
    public static void comeBack(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) controller.pause().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (AccountTestHelper.waitFor). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        assertTrue("condition not met", AccountTestHelper.waitFor(condition));
    }
}
