/*
 * Robolectric test of the temperature alarm screen. It waits for the camera's limits, turns the
 * upper alarm on and picks a lower limit from the list. It then switches the unit to Fahrenheit
 * and saves, and checks the alarm flag, unit and both limits the camera received.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempSettingActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Temperature alarm: the camera's limits; an alarm turned on, a lower limit picked and the unit changed reach it. */
    @Test
    public void limitsUnitAndAlarmReachTheCamera() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-TEMP-1");
        Activity temp = tapAndOpen(s.openSettings(), R.id.siv_temp_alarm);
        RadioButton upper = temp.findViewById(R.id.radioBtn_upperLimit);
        // 30°C is the camera's upper limit; waiting on the label covers the camera's reply.
        until(() -> "Upper limit: 30°C".equals(upper.getText().toString()));

        temp.findViewById(R.id.cb_upper_alarm).performClick();
        // Choosing the lower-limit button fills the shared list with lower-limit values and
        // retitles it.
        temp.findViewById(R.id.radioBtn_lowerLimit).performClick();
        ListView list = temp.findViewById(R.id.lv_temp);
        TextView listTitle = temp.findViewById(R.id.tv_temp_list_title);
        until(() -> "Lower limit".equals(listTitle.getText().toString()));
        assertEquals("-10°C", list.getAdapter().getItem(0));
        // Picks row 15; counted up from -10°C at row 0 this is 5°C, which after the unit change
        // reads 41°F.
        list.performItemClick(null, 15, 15);
        // Changing the unit converts limits already chosen, so 5°C now shows as 41°F.
        temp.findViewById(R.id.radioBtn_temp_f).performClick();
        assertEquals("Lower limit: 41°F", ((RadioButton) temp.findViewById(R.id.radioBtn_lowerLimit)).getText().toString());
        tap(temp, R.id.right_text);

        until(() -> s.camera.getInt("temperature_type") == 1);
        assertEquals(1, s.camera.getInt("alarm_enale"));
        // Both limits are sent in Fahrenheit alongside temperature_type 1: the upper 30°C as 86
        // and the lower 5°C as 41.
        assertEquals(86, s.camera.getInt("max_alarm_value"));
        assertEquals(41, s.camera.getInt("min_alarm_value"));
        until(() -> temp.getString(R.string.set_success).equals(toast()));
    }
}
