package com.zaldefen.ulifeplus.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.zaldefen.ulifeplus.util.AppManager;
import com.livezon.anygate.R;


import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.platform.PlatformTestHelper;
import stubs.camera.CameraDevice;

/** Shared set-up of the main screen's tests: an account with devices, and waiting for what a screen shows. */
public class MainTestHelper {

    /** Logs a new account in and binds the devices (uid, name, type triples) to it; the device list's intent. */
    public static Intent logInWithDevices(String user, Object... uidNameType) throws Exception {
        Intent main = AccountTestHelper.logIn(user, "Secret123");
        for (int i = 0; i < uidNameType.length; i += 3) {
            bind((String) uidNameType[i], (String) uidNameType[i + 1], (Integer) uidNameType[i + 2]);
        }
        return main;
    }

    /** Binds a device to the logged-in account, as adding it does. */
    public static void bind(String uid, String name, int type) throws InterruptedException {
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        platform.pm.bindSmartDevice(uid, name, false, platform.pm.getSessionId(), type, "", "", "");
        assertEquals(0, platform.await(PlatCmd.bindSmartDevice).getResponseCode());
    }

    /**
     * The app reloads its device list until the device is in it: lists come back on several threads, and one asked
     * for before a bind may land last.
     */
    public static void awaitListed(String uid) throws InterruptedException {
        long[] asked = {0};
        await(() -> {
            if (DeviceManager.getInstance().findDevice(uid) != null) return true;
            if (System.currentTimeMillis() - asked[0] > 1000) {
                asked[0] = System.currentTimeMillis();
                CloudModule.getInstance().getDeviceList();
            }
            return false;
        });
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        CloudTestHelper.until(condition);
    }

    /** Taps the view; the screen the activity starts, or null. */
    public static Intent click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the experience centre as the main screen does, with the demo devices on the network, once the demo NVR is ready. */
    public static ExperienceActivity openExperience() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        CameraDevice.add(context.getString(R.string.experience_ipc_uid));
        CameraDevice.add(context.getString(R.string.experience_nvr_uid)).params.addProperty("devChnNum", 9);
        AppManager.getInstance().setCurrentIndex(0);
        ExperienceActivity experience = CloudTestHelper.open(ExperienceActivityCM.class, null);
        await(() -> NvrFourExpActivity.currentDevice.createChn == 9);
        return experience;
    }

    /** The row the list shows at the position. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
