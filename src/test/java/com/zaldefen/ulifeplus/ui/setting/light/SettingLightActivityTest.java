/*
 * Robolectric test of the light schedule screen reached from the camera settings. It reads the on
 * and off times the camera reports, changes the on time through a time picker opened for a result,
 * turns one weekday off and saves. The picker's result is handed back with receiveResult, because
 * Robolectric does not pass results between started screens by itself.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.open;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingLightActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Light schedule: the camera's times; a time picked and a weekday turned off reach it. */
    @Test
    public void pickedTimeAndWeekdaysReachTheCamera() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-LIGHT-1");
        // Set before openSettings so the camera already carries the flag when the settings screen
        // first reads it.
        s.camera.params.addProperty("c_light_flag", 1);
        Activity settings = s.openSettings();
        Activity light = tapAndOpen(settings, R.id.siv_light_time);
        TextView on = light.findViewById(R.id.tv_turn_on_right);
        // Waits for the camera's reply; 18:00 and 06:00 are the camera's own times, since the test
        // sets neither.
        until(() -> "18:00".equals(on.getText().toString()));
        assertEquals("06:00", ((TextView) light.findViewById(R.id.tv_turn_off_right)).getText().toString());

        tap(light, R.id.btn_turn_on);
        ShadowActivity.IntentForResult started = shadowOf(light).getNextStartedActivityForResult();
        Activity picker = open(started.intent);
        TimePicker timePicker = picker.findViewById(R.id.time_picker);
        // The picker opens on the screen's current on hour, 18.
        assertEquals(18, (int) timePicker.getCurrentHour());
        timePicker.setCurrentHour(19);
        timePicker.setCurrentMinute(30);
        tap(picker, R.id.btn_done);
        // Delivers the picker's result code and intent to the light screen, which then shows
        // 19:30.
        shadowOf(light).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("19:30", on.getText().toString());
        RecyclerView days = light.findViewById(R.id.recyclerView);
        // Measuring and laying out the list makes it create its row views, so getChildAt(0) is not
        // null.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 200);
        days.getChildAt(0).performClick();
        tap(light, R.id.right_text);

        until(() -> s.camera.getInt("un_on_hour") == 19);
        assertEquals(30, s.camera.getInt("un_on_min"));
        assertEquals(6, s.camera.getInt("un_off_hour"));
        // 0x7E has each of the seven low bits set except bit 0, which matches the first weekday
        // row being turned off. The off hour stays 6 because only the on time was changed.
        assertEquals(0x7E, s.camera.getInt("un_wday_switch"));
    }
}
