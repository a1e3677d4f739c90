/*
 * Robolectric test of the live-view demo reached from the experience screen. It clicks the demo
 * item and awaits the demo camera's picture and readings on the PlayExpActivity that opens.
 */
package com.zaldefen.ulifeplus.ui.play.experience;

import static com.zaldefen.ulifeplus.ui.main.MainTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zaldefen.media.player.PlayView;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivity;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayExpActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Live-view demo: plays the demo camera and shows the temperature, humidity and WBGT it reports. */
    @Test
    public void playsTheDemoCameraWithItsReadings() throws Exception {
        ExperienceActivity experience = MainTestHelper.openExperience();
        // The result of clicking item_fou is handed to CloudTestHelper.open, which yields the
        // PlayExpActivity it started.
        PlayExpActivity demo = CloudTestHelper.open(PlayExpActivity.class, MainTestHelper.click(experience, experience.findViewById(R.id.item_fou)));
        assertEquals(experience.getString(R.string.experience_ipc_name), demo.mTextTitle.getText().toString());
        assertEquals(demo.getString(R.string.pai_zhao), ((TextView) demo.mSbCapture.findViewById(android.R.id.text1)).getText().toString());

        PlayView view = demo.mMutilViewPlayView.getSingleView();
        // Status 22 and a drawn frame are awaited together, and the readings line must then match
        // this exact text, unit sign included.
        await(() -> view.getVideoStatus() == 22 && view.renderer.hasFrame());
        await(() -> "23℃ 45% WBGT 22".equals(demo.mTvCameraStatus.getText().toString()));
    }
}
