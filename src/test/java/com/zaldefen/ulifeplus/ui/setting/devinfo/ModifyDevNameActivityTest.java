/*
 * Exercises the device-rename screen in its two uses: renaming a bound device, started from device
 * information or by device id, and picking a name for a device being added, started for a result
 * with a starting name. A rename is saved with the title bar's right_text and checked on the
 * screen behind it, in DeviceManager and on the platform; the picker hands back a preset through
 * its result intent.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.comeBack;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.open;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.platform.PlatformTestHelper;

@RunWith(RobolectricTestRunner.class)
public class ModifyDevNameActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Renaming from device information: the platform keeps the new name and the information screen shows it. */
    @Test
    public void renameReachesThePlatformAndShowsOnReturn() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-NAME-1");
        Activity info = tapAndOpen(s.openSettings(), R.id.siv_dev_info);
        Activity rename = tapAndOpen(info, R.id.siv_dev_name);
        EditText name = rename.findViewById(R.id.et_dev_name);
        // The field starts with Hall, the name the helper bound the camera under.
        assertEquals("Hall", name.getText().toString());
        name.setText("Porch");
        tap(rename, R.id.right_text);
        // Waiting for the screen to finish keeps the checks below from running before the rename
        // completes.
        until(rename::isFinishing);

        // comeBack resumes the information screen, whose row's main left text then shows the new
        // name.
        comeBack(info);
        assertEquals("Porch", ((TextView) info.findViewById(R.id.siv_dev_name).findViewById(R.id.tv_left_text_main)).getText().toString());
        PlatformTestHelper platform = new PlatformTestHelper(RuntimeEnvironment.getApplication());
        CloudModule.getInstance().getDeviceList();
        GetDeviceListResult list = platform.await(PlatCmd.getDeviceList);
        // A fresh device-list request shows the platform stored the name; entry 0 is the only
        // device this user has bound.
        assertEquals("Porch", list.getDeviceEntityList().get(0).deviceName);
    }

    /** A name another of the user's devices has is refused, and nothing is sent. */
    @Test
    public void nameOfAnotherOwnDeviceIsRefused() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-NAME-2");
        // A second device named Garage is bound to the same user.
        s.bind("SET-NAME-3", "Garage");
        Activity rename = open(host -> ModifyDevNameActivity.launchForDeviceId(host, "SET-NAME-2"));
        ((EditText) rename.findViewById(R.id.et_dev_name)).setText("garage");
        tap(rename, R.id.right_text);
        assertEquals(rename.getString(R.string.dev_name_chong_fu), toast());
        assertFalse(rename.isFinishing());
        // The refusal shows the duplicate-name toast, keeps the screen open, and DeviceManager
        // still holds Hall.
        assertEquals("Hall", DeviceManager.getInstance().findDevice("SET-NAME-2").deviceName);
    }

    /** As the QR-scan picker: a preset name tapped goes back to the scan screen. */
    @Test
    public void pickerReturnsThePresetTapped() throws Exception {
        new SettingTestHelper("SET-NAME-4");
        // Started as the picker with Camera as the starting name.
        Activity picker = open(host -> ModifyDevNameActivity.launchForResult(host, "Camera"));
        assertEquals("Camera", ((EditText) picker.findViewById(R.id.et_dev_name)).getText().toString());
        RecyclerView presets = picker.findViewById(R.id.recycler_view);
        presets.measure(0, 0);
        // A RecyclerView adds no children until measured and laid out; child 2 is the third preset
        // shown.
        presets.layout(0, 0, 1000, 2000);
        presets.getChildAt(2).performClick();
        assertEquals(1005, shadowOf(picker).getResultCode());
        // The picker sets result code 1005 with the tapped preset's text, the ying_er_fang string,
        // under EXTRA_SELECTED_DEV_NAME.
        assertEquals(picker.getString(R.string.ying_er_fang), shadowOf(picker).getResultIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME"));
    }
}
