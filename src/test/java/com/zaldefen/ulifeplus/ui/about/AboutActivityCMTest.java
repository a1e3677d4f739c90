/*
 * Opens the about screen with the app manager's current index at 0. It checks the version text and
 * that the privacy button is hidden, then clicks the user agreement and inspects the intent that
 * click starts. The URL and the local fallback URI are compared with the app's own string
 * resources, so the test does not depend on their contents.
 */
package com.zaldefen.ulifeplus.ui.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.util.AppManager;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityCMTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** About: the app's version; the user agreement opens as a web page with the local page as its fallback. */
    @Test
    public void showsVersionAndOpensUserAgreement() {
        // Set before the screen is created, so the screen's setup reads index 0.
        AppManager.getInstance().setCurrentIndex(0);
        AboutActivityCM about = CloudTestHelper.open(AboutActivityCM.class, null);
        assertEquals("1.0", about.mTvVersionName.getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.btn_privacy).getVisibility());

        about.findViewById(R.id.btn_user_agreement).performClick();
        // The intent is only recorded, not launched, so the web page screen is never created here.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(about.getString(R.string.user_agreement_url), page.getStringExtra("EXTRA_URL"));
        assertEquals(about.getString(R.string.local_uri), page.getStringExtra("EXTRA_LOCAL_URI"));
    }
}
