/*
 * Robolectric test of the user guide. It opens the guide, checks the page and indicator counts,
 * moves to the last page and taps start. It then checks that the app's version code was stored and
 * that the login screen was started.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** User guide: three pages with their indicator; the last page's button stores the version and opens the login. */
    @Test
    public void lastPageStoresVersionAndOpensLogin() {
        // Set before the guide opens, since the screen is created by the next call.
        AppManager.getInstance().setCurrentIndex(1);
        UserGuideActivity guide = CloudTestHelper.open(UserGuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // One indicator child for each of the three pages.
        assertEquals(3, ((ViewGroup) guide.findViewById(R.id.indicator)).getChildCount());
        View start = guide.findViewById(R.id.btn_start);
        assertEquals(View.INVISIBLE, start.getVisibility());

        // Item 2 is the third and last page, since pager positions start at 0.
        pager.setCurrentItem(2);
        // Runs the work the page change queued on the main looper, so the start button is shown
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        AccountTestHelper.tap(guide, R.id.btn_start);
        // The default -1 makes a missing stored value show as -1 in a failure.
        assertEquals(AppUtils.getAppVersionCode(guide), (int) PreferenceUtils.get(PrefKey.VERSION_CODE, -1));
        assertEquals(LoginActivityCM.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
