/*
 * Robolectric test of the time setting screen: tapping reset sends the phone's clock, in whole
 * seconds, to the camera as time_stamp, and a success toast follows.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeSettingActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Time setting: reset gives the camera the phone's clock. */
    @Test
    public void resetGivesTheCameraThePhonesClock() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-TIME-1");
        Activity settings = s.openSettings();
        Activity time = tapAndOpen(settings, R.id.siv_time_setting);
        // Read just before the tap so that, with the reading after it, it brackets the value sent.
        // Dividing by 1000 drops to whole seconds, so a value set within the same second still
        // passes.
        long before = System.currentTimeMillis() / 1000;
        tap(time, R.id.btn_reset_time);
        // The camera has no time_stamp until the reset reaches it, so its presence is the
        // condition to wait for.
        until(() -> s.camera.params.has("time_stamp"));
        long set = s.camera.params.get("time_stamp").getAsLong();
        assertTrue(set >= before && set <= System.currentTimeMillis() / 1000);
        until(() -> time.getString(R.string.time_setting_reset_time_success).equals(toast()));
    }
}
