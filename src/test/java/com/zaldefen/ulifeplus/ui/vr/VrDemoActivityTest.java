/*
 * Robolectric tests of the VR demo screen, each opened with the Intent from the experience
 * screen's item_one entry. One test waits for the static VrVideoView.frameHeight to reach 180,
 * which it treats as a sign that a frame was played. The other taps the mode button, lifts a
 * finger on the side image of the pop-up that appears, and checks the button's new top icon.
 */
package com.zaldefen.ulifeplus.ui.vr;

import static com.zaldefen.ulifeplus.ui.main.MainTestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivity;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VrDemoActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** VR demo: the 360 entry fetches its clip from the demo-clip host and plays it into the VR view. */
    @Test
    public void playsTheDemoClip() throws Exception {
        ExperienceActivity experience = MainTestHelper.openExperience();
        Intent vr360 = MainTestHelper.click(experience, experience.findViewById(R.id.item_one));
        // frameHeight is static and outlives the screen, so it is reset before opening; otherwise
        // a value left by an earlier run could satisfy the wait at once.
        VrVideoView.frameHeight = 0;
        VrDemoActivity demo = CloudTestHelper.open(VrDemoActivity.class, vr360);
        assertEquals("VR-360", ((android.widget.TextView) demo.findViewById(R.id.text_title)).getText().toString());
        await(() -> VrVideoView.frameHeight == 180);
        assertTrue(demo.findViewById(R.id.show_tv).isEnabled());
    }

    /** The mode button opens the hoist/side picker; side mounting is then shown on the button. */
    @Test
    public void modeButtonPicksSideMounting() throws Exception {
        ExperienceActivity experience = MainTestHelper.openExperience();
        VrDemoActivity demo = CloudTestHelper.open(VrDemoActivity.class, MainTestHelper.click(experience, experience.findViewById(R.id.item_one)));
        MainTestHelper.click(demo, demo.findViewById(R.id.mode_tv));
        // The picker is read as the latest pop-up window the application showed.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (5, 5) is sent, with down time equal to event time, so the test
        // relies on the picker acting on the lift alone.
        picker.findViewById(R.id.side_img).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        TextView mode = demo.findViewById(R.id.mode_tv);
        // Index 1 of getCompoundDrawables is the top drawable; the shadow tells which resource it
        // was made from.
        assertEquals(R.drawable.btn_lateral_loading_select, shadowOf(mode.getCompoundDrawables()[1]).getCreatedFromResId());
    }
}
