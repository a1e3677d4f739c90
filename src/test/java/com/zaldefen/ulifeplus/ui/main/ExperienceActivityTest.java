/*
 * Opens the experience centre through MainTestHelper and checks that both demo players' static
 * current devices report online. It then checks what each of the four entries starts: the first
 * two start VrDemoActivity with type 1 and type 2, and the last two start the NVR and live-view
 * demos. Each click returns the Intent that the tap started.
 */
package com.zaldefen.ulifeplus.ui.main;

import static com.zaldefen.ulifeplus.ui.main.MainTestHelper.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.nvr.experience.NvrFourExpActivity;
import com.zaldefen.ulifeplus.ui.play.experience.PlayExpActivity;
import com.zaldefen.ulifeplus.ui.vr.VrDemoActivity;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExperienceActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Experience centre: the demo NVR's channels open, and the entries open the VR, NVR and live-view demos. */
    @Test
    public void entriesOpenTheDemos() throws Exception {
        ExperienceActivity experience = MainTestHelper.openExperience();
        assertTrue(NvrFourExpActivity.currentDevice.isPlatDevOnline());
        assertTrue(PlayExpActivity.currentDevice.isPlatDevOnline());

        Intent vr360 = click(experience, experience.findViewById(R.id.item_one));
        assertEquals(VrDemoActivity.class.getName(), vr360.getComponent().getClassName());
        // The default of 0 means a missing type extra fails the check instead of matching.
        assertEquals(1, vr360.getIntExtra("type", 0));
        // Only the second entry's type is checked; its screen class is not asserted.
        assertEquals(2, click(experience, experience.findViewById(R.id.item_two)).getIntExtra("type", 0));
        assertEquals(NvrFourExpActivity.class.getName(), click(experience, experience.findViewById(R.id.item_thr)).getComponent().getClassName());
        assertEquals(PlayExpActivity.class.getName(), click(experience, experience.findViewById(R.id.item_fou)).getComponent().getClassName());
    }
}
