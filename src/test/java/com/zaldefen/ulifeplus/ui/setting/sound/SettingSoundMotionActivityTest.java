/*
 * Robolectric test of the sound detection screen. With the camera's sensitivity set to 3, the
 * level view shows 100. The switch is then flipped, another level is picked and the choice is
 * saved; afterwards the camera holds switch 1 and sensitivity 2, and a success toast shows.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.checked;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.flip;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;
import com.zaldefen.ulifeplus.views.MotionLevelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingSoundMotionActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Sound detection: the camera's switch and level are shown; the saved ones reach it. */
    @Test
    public void savedSwitchAndLevelReachTheCamera() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-SOUND-1");
        // Set before the settings open, so the screen reads 3 from the camera and shows it as
        // level 100.
        s.camera.params.addProperty("un_sensitivity", 3);
        Activity settings = s.openSettings();
        Activity sound = tapAndOpen(settings, R.id.siv_audio_motion);
        MotionLevelView level = sound.findViewById(R.id.mlv_sound);
        until(() -> level.getLevel() == 100);

        // One flip turns the switch on, as un_switch 1 later confirms. The level view's second
        // child, clicked next, is the choice the camera receives as un_sensitivity 2.
        flip(sound, R.id.siv_sound_switch);
        ((ViewGroup) level).getChildAt(1).performClick();
        // Saving sends both values together, so waiting on un_switch covers the reply before
        // un_sensitivity is read.
        tap(sound, R.id.right_text);
        until(() -> s.camera.getInt("un_switch") == 1);
        assertEquals(2, s.camera.getInt("un_sensitivity"));
        until(() -> sound.getString(R.string.set_success).equals(toast()));
    }
}
