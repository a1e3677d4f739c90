/*
 * Robolectric tests of the night vision screen. The first opens it from the settings for a result
 * and flips the switch, then checks the values the camera got. It then hands the screen's result
 * back to the settings to see that screen's row updated. The second launches the screen directly
 * on night-off and takes the camera offline, so the flip fails and the screen must restore its
 * confirmed choice.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.checked;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.flip;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.open;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.rightText;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingNightActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Night vision from the settings: the camera's mode is ticked, another choice reaches it and the settings row shows it. */
    @Test
    public void choiceReachesTheCameraAndShowsInSettings() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-NIGHT-1");
        Activity settings = s.openSettings();
        // Auto is what the settings row shows for the camera's default mode, which the night
        // screen then ticks.
        until(() -> "Auto".equals(rightText(settings, R.id.siv_night)));
        tap(settings, R.id.siv_night);
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        Activity night = open(started.intent);
        assertTrue(checked(night, R.id.siv_night_auto));

        // Flipping the switch sends the new mode to the camera straight away, with no separate
        // save.
        flip(night, R.id.siv_night_switch);
        // The screen shows its right-hand text again once the camera answered.
        until(() -> night.findViewById(R.id.right_text).isShown());
        // un_day_night 1 with un_auto 0 is what the camera gets once the switch is on and auto is
        // left.
        assertEquals(1, s.camera.getInt("un_day_night"));
        assertEquals(0, s.camera.getInt("un_auto"));
        assertFalse(checked(night, R.id.siv_night_auto));
        // Going back sets the screen's result, and receiveResult then delivers it to the settings,
        // which Robolectric does not do by itself.
        night.onBackPressed();
        shadowOf(settings).receiveResult(started.intent, shadowOf(night).getResultCode(), shadowOf(night).getResultIntent());
        until(() -> "Open".equals(rightText(settings, R.id.siv_night)));
        // The result carries the chosen mode as nightSwitch, here 1, which the settings row shows
        // as Open.
        assertEquals(1, shadowOf(night).getResultIntent().getIntExtra("nightSwitch", 0));
    }

    /** A choice the camera does not take (it went offline) ticks its confirmed mode, night-off, again. */
    @Test
    public void refusedChoiceTicksTheConfirmedModeAgain() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-NIGHT-2");
        // With un_auto set to 0 before launch, the screen opens with night-off ticked.
        s.camera.params.addProperty("un_auto", 0);
        // Launched directly rather than from the settings, so there is no result to collect.
        Activity night = open(host -> SettingNightActivity.launch(host, "SET-NIGHT-2", 0, 0));
        assertTrue(checked(night, R.id.siv_night_switch_off));
        // Taking the camera offline makes the flip fail; the toast below is the app's message for
        // code -1029.
        s.camera.online = false;
        flip(night, R.id.siv_night_switch);
        until(() -> ErrorMessages.getMessage(-1029).equals(toast()));
        // The failed choice is unticked and night-off is ticked again, so the screen matches the
        // mode the camera still has.
        assertFalse(checked(night, R.id.siv_night_switch));
        assertTrue(checked(night, R.id.siv_night_switch_off));
    }
}
