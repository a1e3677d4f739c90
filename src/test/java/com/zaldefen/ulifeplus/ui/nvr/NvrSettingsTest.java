/*
 * Tests the NVR's single-channel quality switch and its settings screens against the device model
 * and the platform server. One test checks which stream is live on the device as quality changes
 * and as the screen closes. Another deletes a bound NVR and then asks the platform for the device
 * list to confirm the unbind. Two firmware tests publish versions on PlatformServer, wait for
 * NvrDevActivity to mark the system-software row, confirm the update dialog, and read back the
 * version the device received. clickRow is the shared way to tap a settings row and get the intent
 * it started.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.livezon.anygate.R;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.media.player.nvr.NvrVideoView;
import com.zaldefen.ulifeplus.device.CameraTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.platform.PlatformTestHelper;
import stubs.StubConfig;
import stubs.camera.CameraDevice;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class NvrSettingsTest {
    /**
     * Shared by most tests; the delete test uses its own id.
     */
    private static final String UID = StubConfig.CAMERA_UID;

    /** One channel alone plays in HD (channel + 4), kept alive by heartbeats; the quality switch plays the channel itself; leaving stops it. */
    @Test
    public void singleChannelSwitchesQualityAndStopsWhenLeft() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        CameraDevice nvr = CameraDevice.get(UID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrSinglePlayActivity.class);
        // Channel 1 is expected on stream 5, channel plus 4, the HD stream per the test's own
        // comment.
        intent.putExtra("uid", UID).putExtra("deviceName", "Hall").putExtra("channel", 1);
        ActivityController<NvrSinglePlayActivity> screen = Robolectric.buildActivity(NvrSinglePlayActivity.class, intent).setup();
        NvrVideoView view = screen.get().mNvrPlayView.getSingleView();
        MainTestHelper.await(() -> nvr.isStreaming(5) && view.getVideoStatus() == 22);
        // A rising heartbeat count on the device shows the screen keeps the HD stream alive while
        // it plays.
        MainTestHelper.await(() -> nvr.getInt("heartbeats") > 0);

        MainTestHelper.click(screen.get(), screen.get().findViewById(R.id.tv_video_quality));
        // The switch must both start stream 1 and drop stream 5, and the same view must reach
        // status 22 again.
        MainTestHelper.await(() -> nvr.isStreaming(1) && !nvr.isStreaming(5) && view.getVideoStatus() == 22);
        screen.pause().stop().destroy();
        // Destroying the screen must end stream 1 on the device.
        MainTestHelper.await(() -> !nvr.isStreaming(1));
    }

    /** Settings: device info opens; delete, once confirmed, unbinds the NVR on the platform and returns to the list. */
    @Test
    public void settingsOpenInfoAndDeleteUnbindsTheNvr() throws Exception {
        // A separate id, bound to the account below, so the platform has an entry for the delete
        // to remove.
        String uid = "Z99762101002014";
        CameraTestHelper.addDevice(uid, 2);
        MainTestHelper.bind(uid, "Hall", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid).putExtra("deviceName", "Hall");
        NvrSettingActivity settings = Robolectric.buildActivity(NvrSettingActivity.class, intent).setup().get();

        // clickRow returns the started intent, and the device-info row must start NvrDevActivity.
        assertEquals(NvrDevActivity.class.getName(), clickRow(settings, R.id.siv_dev_info).getComponent().getClassName());
        clickRow(settings, R.id.siv_del_dev);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unbind is asynchronous, so the test waits for the screen's next started activity
        // instead of reading it at once.
        Intent main = AccountTestHelper.awaitNext(settings);
        assertEquals(MainActivityCM.class.getName(), main.getComponent().getClassName());
        assertEquals(1002, main.getIntExtra("EXTRA_NEW_INTENT_TYPE", 0));
        // The local device list must no longer hold the id.
        assertNull(DeviceManager.getInstance().findDevice(uid));
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        // A fresh PlatformTestHelper asks the platform for the list with the current session, and
        // await blocks for that reply. The list must come back empty.
        platform.pm.getDeviceList(platform.pm.getSessionId());
        assertTrue(((GetDeviceListResult) platform.await(PlatCmd.getDeviceList)).getDeviceEntityList().isEmpty());
    }

    /** Device info shows the NVR's versions; new firmware is marked, and updating it runs to the end. */
    @Test
    public void deviceInfoShowsVersionsAndUpdatesFirmware() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        PlatformServer.start().publishFirmware(UID, "3.2.0.9", "http://" + StubConfig.HOST + "/nvr.bin", "Fixes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrDevActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", UID).putExtra("deviceName", "Hall");
        NvrDevActivity info = Robolectric.buildActivity(NvrDevActivity.class, intent).setup().get();
        SettingItemView system = info.findViewById(R.id.siv_xt_soft);
        // The version tag on the system-software row becomes visible once the newer firmware is
        // found.
        MainTestHelper.await(() -> system.findViewById(R.id.view_version_tag).getVisibility() == View.VISIBLE);
        assertEquals("3.2.0.1", system.getRightText());
        // The Wi-Fi row must show the device's own a_SSID parameter.
        assertEquals(CameraDevice.get(UID).params.get("a_SSID").getAsString(),
                ((SettingItemView) info.findViewById(R.id.siv_wifi_name)).getRightText());

        clickRow(info, R.id.siv_xt_soft);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainTestHelper.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        // The device's a_hardware_version holding the published version shows the update reached
        // it.
        assertEquals("3.2.0.9", CameraDevice.get(UID).params.get("a_hardware_version").getAsString());
        // Confirming success returns to MainActivityCM.
        Intent main = MainTestHelper.click(info, ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertEquals(MainActivityCM.class.getName(), main.getComponent().getClassName());
    }

    /** Another device's newer firmware, reported while the NVR's info is open, is not what updating the NVR sends. */
    @Test
    public void otherDevicesFirmwareIsNotSentToTheNvr() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        String other = "Z99762101002015";
        // The second device is added straight to the manager's list without binding, so only its
        // version query matters here.
        DeviceManager.getInstance().getDevices().add(new Device(other));
        PlatformServer.start().publishFirmware(UID, "3.2.0.9", "http://" + StubConfig.HOST + "/nvr.bin", "Fixes");
        PlatformServer.start().publishFirmware(other, "7.0.0.1", "http://" + StubConfig.HOST + "/cam.bin", "Fixes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrDevActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", UID).putExtra("deviceName", "Hall");
        NvrDevActivity info = Robolectric.buildActivity(NvrDevActivity.class, intent).setup().get();
        SettingItemView system = info.findViewById(R.id.siv_xt_soft);
        MainTestHelper.await(() -> system.findViewById(R.id.view_version_tag).getVisibility() == View.VISIBLE);
        // The query for the other device runs while the NVR's info screen is open. The await below
        // waits until its versionInfo is filled.
        CloudModule.getInstance().queryNewerVersion(other, "1", "0", "0", "0", "");
        MainTestHelper.await(() -> DeviceManager.getInstance().findDevice(other).versionInfo != null);

        clickRow(info, R.id.siv_xt_soft);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainTestHelper.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        assertEquals("3.2.0.9", CameraDevice.get(UID).params.get("a_hardware_version").getAsString());
    }

    /** A tap on a settings row (its inner layout takes the taps); the screen it starts, or null. */
    private static Intent clickRow(Activity activity, int row) {
        // Taps the row's first child, which is the view that takes the taps. MainTestHelper.click
        // then returns the started intent, or null if none started.
        return MainTestHelper.click(activity, ((ViewGroup) activity.findViewById(row)).getChildAt(0));
    }
}
