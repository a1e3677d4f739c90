/*
 * Checks that the call-mode screen starts with the mode it is given and that each radio tap at
 * once changes the full-duplex flag of the device held by DeviceManager, with no save step.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallModeActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Call mode as the settings start it: the mode given is checked; talk-back is kept for the device's calls. */
    @Test
    public void chosenModeIsKeptForTheDevice() throws Exception {
        new SettingTestHelper("SET-CALL-1");
        // With these arguments the telephone-mode radio must start checked.
        Activity mode = open(host -> CallModeActivity.start(host, "SET-CALL-1", 101, true));
        assertTrue(((RadioButton) mode.findViewById(R.id.radioBtn_telephone_mode)).isChecked());

        // Talk-back clears full duplex on the device; tapping telephone mode sets it again.
        mode.findViewById(R.id.radioBtn_talk_back_mode).performClick();
        assertFalse(DeviceManager.getInstance().findDevice("SET-CALL-1").isOpenFullDuplex());
        mode.findViewById(R.id.radioBtn_telephone_mode).performClick();
        assertTrue(DeviceManager.getInstance().findDevice("SET-CALL-1").isOpenFullDuplex());
        // After the changes the screen's recorded result code is 1.
        assertEquals(1, shadowOf(mode).getResultCode());
    }
}
