/*
 * Plays the demo NVR reached from the experience screen: all four cells of NvrFourExpActivity,
 * then one channel alone in NvrSinglePlayExpActivity. Screens are opened through
 * CloudTestHelper.open and closed after each test. A cell counts as playing once no spinner is
 * visible and it has a device.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

import static com.zaldefen.ulifeplus.ui.main.MainTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.media.player.nvr.NvrVideoView;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivity;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NvrFourExpActivityTest {

    /**
     * Runs after every test, so screens opened through CloudTestHelper.open do not carry into the
     * next test.
     */
    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** True once the cell shows its picture: its loading spinner is gone. */
    private static boolean playing(NvrVideoView cell) {
        // Any child ProgressBar that is still visible means the cell is loading, so the check
        // fails at once.
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof ProgressBar && cell.getChildAt(i).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        // Even with no spinner, the cell counts only once it has a device, so an empty cell is not
        // taken as playing.
        return cell.getDevice() != null;
    }

    /** NVR demo: the demo NVR's four channels play; a double tap opens one alone, which plays it. */
    @Test
    public void playsTheDemoNvrAndOneChannelAlone() throws Exception {
        // The demo needs a logged-in account before the experience screen opens.
        AccountTestHelper.logIn("nvr-demo@example.com", "Secret123");
        ExperienceActivity experience = MainTestHelper.openExperience();
        // The third experience item starts the four-cell demo, and the intent that click returns
        // is opened as that screen.
        NvrFourExpActivity four = CloudTestHelper.open(NvrFourExpActivity.class, MainTestHelper.click(experience, experience.findViewById(R.id.item_thr)));
        // The title must be the demo NVR's name string.
        assertEquals(experience.getString(R.string.experience_nvr_name), ((TextView) four.findViewById(R.id.text_title)).getText().toString());
        for (int i = 0; i < 4; i++) {
            NvrVideoView cell = (NvrVideoView) four.mNvrPlayView.getChildAt(i);
            // Waits for each cell in turn; all four must play before the double tap.
            await(() -> playing(cell));
        }

        NvrVideoView third = (NvrVideoView) four.mNvrPlayView.getChildAt(2);
        // Calls the cell's double-click handler directly instead of synthesizing touches.
        third.onViewDoubleClick(third);
        Intent alone = shadowOf(four).getNextStartedActivity();
        assertEquals(NvrSinglePlayExpActivity.class.getName(), alone.getComponent().getClassName());
        // Child index 2 is the third cell, so the single screen must get channel 2.
        assertEquals(2, alone.getIntExtra("channel", -1));
        NvrSinglePlayExpActivity single = CloudTestHelper.open(NvrSinglePlayExpActivity.class, alone);
        // The single screen's only view must reach the same playing state.
        await(() -> playing(single.mNvrPlayView.getSingleView()));
    }
}
