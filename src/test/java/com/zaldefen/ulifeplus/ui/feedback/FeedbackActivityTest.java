/*
 * Opens the feedback screen and checks that its title view shows the feedback_page_title string.
 * It then checks that the back image finishes the screen once the main looper has run.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaldefen.ulifeplus.util.AppManager;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Feedback: the screen shows its title; back closes it. */
    @Test
    public void showsItsTitleAndGoesBack() {
        // Index 0 is the same value AccountTestHelper.logIn sets before it opens a screen.
        AppManager.getInstance().setCurrentIndex(0);
        FeedbackActivity feedback = CloudTestHelper.open(FeedbackActivity.class, null);
        assertEquals(feedback.getString(R.string.feedback_page_title), feedback.mTextTitle.getText().toString());
        feedback.findViewById(R.id.back_img).performClick();
        // The click's effect is only checked after the queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
    }
}
