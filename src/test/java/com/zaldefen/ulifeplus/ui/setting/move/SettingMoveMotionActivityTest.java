/*
 * Robolectric test of the motion detection screen. It waits for the camera's state (all zones
 * selected, switch on, level 0), then picks a level, toggles all zones and saves. It checks the
 * values the camera received, then reopens the screen from the same settings to see them shown.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.checked;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingMoveMotionActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Motion detection: the camera's switch, level and zones; the saved level and zones reach it and show on reopening. */
    @Test
    public void savedSettingsReachTheCameraAndShowAgain() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-MOVE-1");
        Activity settings = s.openSettings();
        Activity move = tapAndOpen(settings, R.id.siv_move_motion);
        MoveMotionSelectView zones = move.findViewById(R.id.mmsv_select_view);
        // Waiting on the zones first lets the camera's reply land before the switch and level are
        // checked.
        until(zones::isAllSelected);
        assertTrue(checked(move, R.id.siv_move_switch));
        MotionLevelView level = move.findViewById(R.id.mlv_move);
        assertEquals(0, level.getLevel());

        ((ViewGroup) level).getChildAt(2).performClick();
        // All zones were selected, so select all here clears them, which the reopened screen shows
        // with zone 0 unselected.
        tap(move, R.id.btn_select_all);
        tap(move, R.id.right_text);
        until(() -> s.camera.getInt("c_sensitivity") == 30);
        // un_enable 0 is what the camera gets for the cleared zones, while c_switch stays 1
        // because the switch was left on.
        assertEquals(0, s.camera.getInt("un_enable"));
        assertEquals(1, s.camera.getInt("c_switch"));
        until(() -> move.getString(R.string.set_success).equals(toast()));

        // Opening again reads the camera afresh, so the checks below see what was saved rather
        // than the first screen's view state.
        Activity again = tapAndOpen(settings, R.id.siv_move_motion);
        MotionLevelView levelAgain = again.findViewById(R.id.mlv_move);
        until(() -> levelAgain.getLevel() == 100);
        assertFalse(((MoveMotionSelectView) again.findViewById(R.id.mmsv_select_view)).getViewItemSelectedStatus()[0]);
    }
}
