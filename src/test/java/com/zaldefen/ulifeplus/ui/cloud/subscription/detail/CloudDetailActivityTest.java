/*
 * Tests the cloud detail screen for a single device. The screen is reached either by clicking the
 * device's row in the subscription list or by an intent carrying a DeviceCloudServiceInfo list.
 * The first test buys two plans and checks the title, the renew action, and the purchase rows with
 * their validity dates. The second binds a device with two sub-devices through PlatformManager and
 * force-unbinds it, then checks that playing offers both channels in a dialog. cell() forces a
 * layout so rows can be read by child index.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.open;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.platform.PlatformManager;

@RunWith(RobolectricTestRunner.class)
public class CloudDetailActivityTest {

    @After
    public void tearDown() {
        CloudTestHelper.closeScreens();
    }

    /**
     * A layout is forced so that the RecyclerView creates the child views read here. The bounds
     * leave room for the rows these tests use.
     */
    private static TextView cell(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(row).findViewById(id);
    }

    /** A device's detail (opened from its row in the list): its plan to renew, and each plan bought with its dates. */
    @Test
    public void showsThePlanAndItsPurchases() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("detail@example.com");
        cloud.cameras("CLOUD-DETAIL-1", "Hall");
        cloud.buyPlan("CLOUD-DETAIL-1", "30d-30");
        // Two purchases are made, so the purchase list must reach two rows. The count wait below
        // depends on this.
        cloud.buyPlan("CLOUD-DETAIL-1", "7d-365");
        CloudStatusListActivityCM list = open(CloudStatusListActivityCM.class, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // This call only forces the layout that creates row 0, so the next line has a view to
        // click.
        cell(rows, 0, R.id.tv_device_name);
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;

        CloudDetailActivityCM detail = open(CloudDetailActivityCM.class, intent);
        RecyclerView purchases = detail.findViewById(R.id.recycler_view_purchase_record);
        until(() -> purchases.getAdapter() != null && purchases.getAdapter().getItemCount() == 2);

        assertEquals("Hall", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Renew", ((TextView) detail.findViewById(R.id.tv_handle_cloud_service)).getText().toString());
        // Row 1 holds the second purchase, the 7-day plan.
        assertEquals("7 days loop recording", cell(purchases, 1, R.id.tv_cloud_service_set_menu).getText().toString());
        long now = System.currentTimeMillis();
        // Row 0's validity runs from today to 30 days on, 30 * 86400000 ms = 2,592,000,000. That
        // is past the int maximum of 2,147,483,647, which is why the factor is a long literal.
        assertEquals("Valid: " + DateFormat.format("yyyy/MM/dd", now) + "-" + DateFormat.format("yyyy/MM/dd", now + 30 * 86400000L),
                cell(purchases, 0, R.id.tv_cloud_service_expiry_date).getText().toString());
    }

    /** A removed multi-channel device: the channels it had come from the platform, and playing asks for one of them. */
    @Test
    public void removedMultiChannelDeviceOffersItsChannels() throws Exception {
        CloudTestHelper cloud = new CloudTestHelper("nvr-owner@example.com");
        PlatformManager pm = cloud.platform.pm;
        // Each platform command is awaited before the next one, so binding, both sub-devices and
        // the unbind apply in that order.
        pm.bindSmartDevice("CLOUD-NVR-1", "Old NVR", false, cloud.platform.registerAndLogin("Secret123"), 5, "", "", "");
        cloud.platform.await(PlatCmd.bindSmartDevice);
        pm.addSubDevice("CLOUD-NVR-1", "sub-1", "Porch", 0);
        cloud.platform.await(PlatCmd.addSubDevice);
        pm.addSubDevice("CLOUD-NVR-1", "sub-2", "Yard", 0);
        cloud.platform.await(PlatCmd.addSubDevice);
        // After the unbind the account no longer holds the device, so its channels can only come
        // from the platform.
        pm.forceUnbindDevice("CLOUD-NVR-1");
        cloud.platform.await(PlatCmd.forceUnbindDevice);

        // As the list passes a row whose plan status is 7 (device removed) with the capabilities of a multi-channel device.
        CloudSetMenuInfo removed = CloudSetMenuInfo.fromJson(new JSONObject()
                .put("deviceId", "CLOUD-NVR-1").put("status", "7").put("dataLife", 7)
                .put("startTime", "1700000000").put("preinvalidTime", "1800000000"));
        ArrayList<DeviceCloudServiceInfo> rows = new ArrayList<>();
        rows.add(new DeviceCloudServiceInfo("CLOUD-NVR-1", "Old NVR", "0001", removed));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudDetailActivityCM.class)
                .putExtra("EXTRA_CLOUD_DEVICE_ID", "CLOUD-NVR-1")
                .putParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST", rows);
        CloudDetailActivityCM detail = open(CloudDetailActivityCM.class, intent);
        // subDevices is filled asynchronously. Clicking play before it is set would leave no
        // channels to list.
        until(() -> detail.presenter.subDevices != null);

        detail.findViewById(R.id.ll_play_cloud_record).performClick();
        // The play click shows a support-library AlertDialog whose list adapter holds the channel
        // names in the order they were added.
        ListAdapter channels = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(2, channels.getCount());
        assertEquals("Porch", channels.getItem(0));
        assertEquals("Yard", channels.getItem(1));
    }
}
