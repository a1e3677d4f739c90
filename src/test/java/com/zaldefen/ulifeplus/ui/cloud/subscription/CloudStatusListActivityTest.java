/*
 * Checks the subscription list, which shows each of the account's cameras with its cloud plan
 * state. Tests open CloudStatusListActivityCM with no intent and wait until the adapter holds the
 * expected number of rows. They read row texts through text(), which forces a layout so that the
 * rows exist as child views. The second test buys a plan on the server and then delivers the
 * detail screen's result code 2 to check that the row refreshes.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.open;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CloudStatusListActivityTest {

    @After
    public void tearDown() {
        CloudTestHelper.closeScreens();
    }

    /**
     * A RecyclerView has no child views to read until it is measured and laid out. The fixed 1000
     * by 2000 bounds fit the few rows used here, so the child index matches the row.
     */
    private static String text(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Subscriptions (from the drawer): each of the user's devices with its plan state as the cloud server has it. */
    @Test
    public void listsEachDevicesPlanState() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("subscriber@example.com");
        cloud.cameras("CLOUD-LIST-1", "Hall", "CLOUD-LIST-2", "Gate");
        // Only the first camera gets a plan, so the second must show the not-opened text.
        cloud.buyPlan("CLOUD-LIST-1", "30d-30");

        CloudStatusListActivityCM activity = open(CloudStatusListActivityCM.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertEquals("Hall", text(list, 0, R.id.tv_device_name));
        assertEquals("30 days loop recording", text(list, 0, R.id.tv_cloud_service_set_menu));
        // The expiry row is only checked for its label, because the date depends on when the test
        // runs.
        assertTrue(text(list, 0, R.id.tv_cloud_service_expiry_date).startsWith("Valid: "));
        assertEquals("Gate", text(list, 1, R.id.tv_device_name));
        assertEquals("Cloud service not opened", text(list, 1, R.id.tv_cloud_service_set_menu));
    }

    /** A plan bought from a device's detail (result 2) shows in its row when the list comes back, and no dialog stays. */
    @Test
    public void planBoughtFromTheDetailShowsOnReturn() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("renewer@example.com");
        cloud.cameras("CLOUD-LIST-3", "Porch");
        CloudStatusListActivityCM activity = open(CloudStatusListActivityCM.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).performClick();
        // The row click starts the detail screen for a result. Its intent is kept so that a result
        // can be returned against it.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The plan is bought on the server before the result arrives, so the refresh that the
        // result triggers can find it.
        cloud.buyPlan("CLOUD-LIST-3", "7d-30");
        shadowOf(activity).receiveResult(detail, 2, null);
        until(() -> text(list, 0, R.id.tv_cloud_service_set_menu).equals("7 days loop recording"));
        // The latest dialog the list showed must already be dismissed once the row has refreshed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
