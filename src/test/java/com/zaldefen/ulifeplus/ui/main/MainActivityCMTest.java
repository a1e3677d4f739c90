/*
 * Tests the device list screen with accounts bound through MainTestHelper.logInWithDevices. Each
 * device is given as an id, a name and a number that, as the player test shows, picks the device
 * type. Each test opens MainActivityCM with the returned intent and waits until the adapter
 * reaches the expected count. It then reads rows through row and follows taps through click, whose
 * returned Intent names the started screen. Screens are closed after each test.
 */
package com.zaldefen.ulifeplus.ui.main;

import static com.zaldefen.ulifeplus.ui.main.MainTestHelper.await;
import static com.zaldefen.ulifeplus.ui.main.MainTestHelper.click;
import static com.zaldefen.ulifeplus.ui.main.MainTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.qrscann.ScanDevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivity;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivity;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCMTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /**
     * Reads the name a row shows for its device.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString();
    }

    /** Device list: the account's devices with their names and online state, refreshed on open. */
    @Test
    public void listsTheAccountsDevicesWithTheirState() throws Exception {
        // Only this id gets a CameraDevice, which is why Hall shows online and Garage shows the
        // offline tag.
        CameraDevice.add("Z99762101009001");
        Intent main = MainTestHelper.logInWithDevices("main-list@example.com",
                "Z99762101009001", "Hall", 1, "Z99762101009002", "Garage", 1);
        MainActivityCM activity = CloudTestHelper.open(MainActivityCM.class, main);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows are read only after the adapter holds both devices, since the list may still be
        // empty right after the screen opens.
        await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("Hall", name(row(list, 0)));
        // The online case hides the offline tag as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.img_dev_view_offline_tag).getVisibility());
        assertEquals("Garage", name(row(list, 1)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_dev_view_offline_tag).getVisibility());
        // tv_refresh_tag is the empty-list tip, hidden while devices are listed.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_refresh_tag).getVisibility());
    }

    /** An NVR the platform reports online shows online only once the list has opened its nine channels. */
    @Test
    public void nvrShowsOnlineOnceItsChannelsAreOpen() throws Exception {
        // The device reports nine channels through its devChnNum parameter, the count later
        // expected in createChn.
        CameraDevice.add("Z99762101009061").params.addProperty("devChnNum", 9);
        Intent main = MainTestHelper.logInWithDevices("main-nvr@example.com", "Z99762101009061", "Recorder", 2);
        MainActivityCM activity = CloudTestHelper.open(MainActivityCM.class, main);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait covers the tag as well as the count, because the NVR shows online only after
        // its channels are opened.
        await(() -> list.getAdapter().getItemCount() == 1
                && row(list, 0).findViewById(R.id.img_dev_view_offline_tag).getVisibility() == View.INVISIBLE);
        // createChn of the managed device must equal the nine channels the device reported.
        assertEquals(9, DeviceManager.getInstance().findDevice("Z99762101009061").createChn);
    }

    /** A tap on a row opens the player of the device's type: camera, panoramic (both mounts), NVR. */
    @Test
    public void tapOpensThePlayerOfTheDevicesType() throws Exception {
        // Type numbers 1 to 4 give a plain camera, an NVR and two panoramic mounts.
        Intent main = MainTestHelper.logInWithDevices("main-types@example.com", "Z99762101009011", "Cam", 1,
                "Z99762101009012", "Dome", 4, "Z99762101009013", "Fisheye", 3, "Z99762101009014", "Recorder", 2);
        MainActivityCM activity = CloudTestHelper.open(MainActivityCM.class, main);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 4);

        Intent play = click(activity, row(list, 0));
        assertEquals(PlayActivityCM.class.getName(), play.getComponent().getClassName());
        assertEquals("Z99762101009011", play.getStringExtra("EXTRA_DEVICE_ID"));
        Intent dome = click(activity, row(list, 1));
        assertEquals(VrPlayActivity.class.getName(), dome.getComponent().getClassName());
        // The default of -1 separates a missing extra from type 0, the dome mount; the fisheye row
        // must give 1.
        assertEquals(0, dome.getIntExtra("type", -1));
        assertEquals(1, click(activity, row(list, 2)).getIntExtra("type", -1));
        Intent nvr = click(activity, row(list, 3));
        assertEquals(NvrFourActivity.class.getName(), nvr.getComponent().getClassName());
        assertEquals("Z99762101009014", nvr.getStringExtra("EXTRA_DEVICE_ID"));
    }

    /** The camera row's buttons open live view, messages, cloud and SD-card playback and settings. */
    @Test
    public void rowButtonsOpenTheirScreens() throws Exception {
        // Adding the device makes the row come up online with its playback buttons.
        CameraDevice.add("Z99762101009021");
        Intent main = MainTestHelper.logInWithDevices("main-buttons@example.com", "Z99762101009021", "Porch", 1);
        MainActivityCM activity = CloudTestHelper.open(MainActivityCM.class, main);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait also covers the SD-card button, so that button is visible before it is clicked.
        await(() -> list.getAdapter().getItemCount() == 1
                && row(list, 0).findViewById(R.id.iv_backplay_tf).getVisibility() == View.VISIBLE);
        View row = row(list, 0);

        assertEquals(PlayActivityCM.class.getName(), click(activity, row.findViewById(R.id.iv_play_start)).getComponent().getClassName());
        Intent messages = click(activity, row.findViewById(R.id.iv_center_msg));
        assertEquals(MessageCenterActivityCM.class.getName(), messages.getComponent().getClassName());
        assertEquals("Z99762101009021", messages.getStringExtra("EXTRA_DEVICE_ID"));
        // Cloud and SD-card playback open the same screen and differ only in EXTRA_BACK_PLAY_MODE:
        // 0 for cloud, 1 for the card.
        Intent cloud = click(activity, row.findViewById(R.id.iv_backplay_cloud));
        Intent tf = click(activity, row.findViewById(R.id.iv_backplay_tf));
        assertEquals(CloudPlayActivityCM.class.getName(), cloud.getComponent().getClassName());
        assertEquals(0, cloud.getIntExtra("EXTRA_BACK_PLAY_MODE", -1));
        assertEquals(CloudPlayActivityCM.class.getName(), tf.getComponent().getClassName());
        assertEquals(1, tf.getIntExtra("EXTRA_BACK_PLAY_MODE", -1));
        assertEquals(DevSettingActivityCM.class.getName(), click(activity, row.findViewById(R.id.iv_dev_setting)).getComponent().getClassName());
    }

    /** An empty list shows its empty state; after a device is added (EXTRA_NEW_INTENT_TYPE 1001) the list refreshes. */
    @Test
    public void emptyStateThenRefreshAfterAdd() throws Exception {
        // No devices are given, so the account's list starts empty.
        Intent main = MainTestHelper.logInWithDevices("main-empty@example.com");
        // The controller is kept so that a new intent can later be delivered to this same screen.
        ActivityController<MainActivityCM> controller = CloudTestHelper.start(MainActivityCM.class, main);
        MainActivityCM activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View emptyTip = activity.findViewById(R.id.tv_refresh_tag);
        await(() -> emptyTip.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // The device is bound after the screen is open, so only a refresh can bring it into the
        // list.
        MainTestHelper.bind("Z99762101009031", "Nursery", 1);
        // A copy of the opening intent, sent with the refresh type to the running activity instead
        // of starting a new screen.
        controller.newIntent(new Intent(main).putExtra("EXTRA_NEW_INTENT_TYPE", 1001));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Nursery", name(row(list, 0)));
        // The empty tip must hide again once the row appears.
        assertEquals(View.INVISIBLE, emptyTip.getVisibility());
    }

    /** Drawer: each entry opens its screen ("my cameras" refreshes the list); those the CM screen hides stay hidden. */
    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        // An account without devices is enough here, because the drawer entries are checked by the
        // screens they start.
        MainActivityCM activity = CloudTestHelper.open(MainActivityCM.class, MainTestHelper.logInWithDevices("main-drawer@example.com"));
        assertEquals(ModifyPswActivity.class.getName(), click(activity, activity.findViewById(R.id.tv_modify_psw)).getComponent().getClassName());
        assertEquals(AboutActivityCM.class.getName(), click(activity, activity.findViewById(R.id.tv_about)).getComponent().getClassName());
        assertEquals(MessageCenterActivityCM.class.getName(), click(activity, activity.findViewById(R.id.tv_msg_center)).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(activity, activity.findViewById(R.id.tv_feedback)).getComponent().getClassName());
        assertEquals(ScanDevInfoActivityCM.class.getName(), click(activity, activity.findViewById(R.id.btn_add_dev)).getComponent().getClassName());
        // Binding before "my cameras" is tapped lets that entry's refresh show up as one listed
        // device.
        MainTestHelper.bind("Z99762101009041", "Attic", 1);
        // This entry starts no screen, so click must return null; its effect is seen in the list
        // count instead.
        assertNull(click(activity, activity.findViewById(R.id.tv_my_camera)));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);

        // All four entries are GONE on this screen, yet the clicks below still expect each one to
        // start its screen.
        for (int id : new int[]{R.id.tv_experience_center, R.id.experience_btn, R.id.tv_cloud_service_subscription, R.id.tv_faq}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(ExperienceActivityCM.class.getName(), click(activity, activity.findViewById(R.id.tv_experience_center)).getComponent().getClassName());
        assertEquals(CloudStatusListActivityCM.class.getName(), click(activity, activity.findViewById(R.id.tv_cloud_service_subscription)).getComponent().getClassName());
        Intent faq = click(activity, activity.findViewById(R.id.tv_faq));
        assertEquals(WebPageActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ page address is read from the faq_url string and passed in EXTRA_URL.
        assertEquals(activity.getString(R.string.faq_url), faq.getStringExtra("EXTRA_URL"));
    }
}
