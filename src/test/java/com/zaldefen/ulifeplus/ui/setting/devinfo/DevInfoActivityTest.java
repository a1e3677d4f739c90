/*
 * Tests the device-information screen reached from a camera's settings: the values it reads from
 * the camera, the Hz choice and card format it sends, the link to the stream-password screen, and
 * the firmware upgrade flow. Upgrade tests first publish newer firmware on the platform server;
 * startUpgrade waits for the version tag that marks the offer, taps the software row and confirms.
 * progress() reads the percentage from whichever dialog was shown last, so each step works on the
 * most recent dialog.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.rightText;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubConfig;
import stubs.camera.CameraLan;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class DevInfoActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Device information (from the settings): the camera's versions, Wi-Fi, Hz and card; Hz and formatting reach it. */
    @Test
    public void showsTheCameraAndChangesHzAndFormatsTheCard() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-INFO-1");
        // Hz is set to 60 so the shown value differs from the 50 the test picks later.
        s.camera.params.addProperty("Hz", 60);
        Activity info = tapAndOpen(s.openSettings(), R.id.siv_dev_info);
        // The other rows are read right after the Hz row shows 60Hz, with no waits of their own.
        until(() -> "60Hz".equals(rightText(info, R.id.siv_shan)));
        assertEquals("20.1.2.3", rightText(info, R.id.siv_yy_soft));
        assertEquals("H1.0", rightText(info, R.id.siv_xt_soft));
        assertEquals("SET-INFO-1", rightText(info, R.id.siv_dev_id));
        // The Wi-Fi row must show the camera's access-point SSID.
        assertEquals(CameraLan.apSsid, rightText(info, R.id.siv_wifi_name));
        assertEquals("30GB", rightText(info, R.id.siv_used_space));
        assertTrue(info.findViewById(R.id.siv_stream_psw_setting).isShown());

        tap(info, R.id.siv_shan);
        AlertDialog hz = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the Hz list is 50; after it both the row and the camera's Hz become 50.
        shadowOf(hz.getListView()).performItemClick(1);
        until(() -> "50Hz".equals(rightText(info, R.id.siv_shan)));
        assertEquals(50, s.camera.getInt("Hz"));

        tap(info, R.id.btn_format_sd);
        // The format runs only after btn_sure in the confirm dialog; then the camera's records
        // empty and the free-space row shows 30GB.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        until(() -> s.camera.records.isEmpty() && "30GB".equals(rightText(info, R.id.siv_un_useed_space)));

        tap(info, R.id.siv_stream_psw_setting);
        Intent psw = shadowOf(info).getNextStartedActivity();
        assertEquals(StreamPswActivity.class.getName(), psw.getComponent().getClassName());
        // The stream-password row starts StreamPswActivity with the same device uid under
        // EXTRA_DEVICE_ID.
        assertEquals("SET-INFO-1", psw.getStringExtra("EXTRA_DEVICE_ID"));
    }

    /** Newer firmware on the platform: the upgrade shows its progress until the camera runs the new version. */
    @Test
    public void firmwareUpgradeShowsProgressUntilTheNewVersionRuns() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-INFO-2");
        PlatformServer.start().publishFirmware("SET-INFO-2", "20.1.2.4", "http://" + StubConfig.HOST + "/fw.bin", "Fixes");
        Activity info = startUpgrade(s);
        // The progress text must pass 25% before the done dialog with btn_sure appears.
        until(() -> "25%".equals(progress()));
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        assertEquals("20.1.2.4", s.camera.params.get("a_software_version").getAsString());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Confirming the done dialog starts the main screen.
        assertEquals(MainActivityCM.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** Cancelling the upgrade tells the camera, which stops it and keeps its version. */
    @Test
    public void cancelStopsTheUpgrade() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-INFO-3");
        PlatformServer.start().publishFirmware("SET-INFO-3", "20.1.2.4", "http://" + StubConfig.HOST + "/fw.bin", "Fixes");
        startUpgrade(s);
        until(() -> "25%".equals(progress()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel_update).performClick();
        // The cancel button closes the upgrade dialog.
        until(() -> !dialog.isShowing());
        // The cancel goes to the camera over its link: the camera stops once it has it.
        until(() -> s.camera.answer("{\"Cmd\":\"getUpgradeStatus\",\"Channel\":0,\"Body\":{\"DeviceParam\":{}}}", null)
                .contains("\"upgradeProgress\":0"));
        // The camera keeps the version it started with.
        assertEquals("20.1.2.3", s.camera.params.get("a_software_version").getAsString());
    }

    /** Opens device information, waits for the offer (the version tag) and confirms the upgrade. */
    private static Activity startUpgrade(SettingTestHelper s) throws InterruptedException {
        Activity info = tapAndOpen(s.openSettings(), R.id.siv_dev_info);
        View tag = info.findViewById(R.id.siv_yy_soft).findViewById(R.id.view_version_tag);
        // The tag on the software-version row shows once the newer firmware is known to the
        // screen.
        until(tag::isShown);
        tap(info, R.id.siv_yy_soft);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.tv_versionName)).getText().toString().endsWith("20.1.2.4"));
        // The offer shows the published version and notes; the notes end in a newline.
        assertEquals("Fixes\n", ((TextView) offer.findViewById(R.id.tv_updateContent)).getText().toString());
        offer.findViewById(R.id.btn_update).performClick();
        return info;
    }

    /**
     * Returns null while the latest dialog has no progress view, so until keeps polling instead of
     * failing.
     */
    private static String progress() {
        TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_progress);
        return percent == null ? null : percent.getText().toString();
    }
}
