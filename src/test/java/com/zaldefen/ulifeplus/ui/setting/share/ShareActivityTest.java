/*
 * Robolectric tests of the sharing screen against the platform and camera set up by
 * SettingTestHelper. The first adds a registered account, then reopens the screen twice to show
 * that the list follows the platform: one entry after the add, none after the delete. The second
 * uses an account that was never registered and expects the platform's no-user error as a toast.
 * The third opens the screen directly, reads its QR image with qrText and parses it with QRCodec
 * to check the device and owner it carries.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.open;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.qrText;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.goscam.qrcode.QRCodec;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Sharing from the settings: a user added is shared with on the platform and listed, and removed again. */
    @Test
    public void addsListsAndRemovesAUser() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-SHARE-1");
        // Registered on the platform first; without this the add fails, as in the second test.
        s.register("friend1@example.com");
        Activity settings = s.openSettings();
        Activity share = tapAndOpen(settings, R.id.siv_share);
        ((EditText) share.findViewById(R.id.et_username)).setText("friend1@example.com");
        tap(share, R.id.btn_add_dev);
        until(() -> share.getString(R.string.share_success).equals(toast()));
        // Closing and reopening makes the list load from the platform rather than from the add
        // step's own state.
        closeScreens();

        Activity again = tapAndOpen(s.openSettings(), R.id.siv_share);
        RecyclerView users = again.findViewById(R.id.recycler_view);
        // The adapter is checked for null before counting, since it may be unset while the list
        // loads.
        until(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        users.measure(0, 0);
        users.layout(0, 0, 1000, 2000);
        // Rows show the account with an ID: prefix.
        assertEquals("ID:friend1@example.com", ((TextView) users.getChildAt(0).findViewById(R.id.tv_user_id)).getText().toString());
        users.getChildAt(0).findViewById(R.id.tv_del_share).performClick();
        // The count falling to 0 means the deleted row has left this list.
        until(() -> users.getAdapter().getItemCount() == 0);
        closeScreens();

        // A third fresh opening shows that the delete holds on the platform, not only in the
        // previous list.
        RecyclerView none = tapAndOpen(s.openSettings(), R.id.siv_share).findViewById(R.id.recycler_view);
        until(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    /** An account the platform does not know is refused with its reason. */
    @Test
    public void unknownAccountIsRefused() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-SHARE-2");
        Activity share = tapAndOpen(s.openSettings(), R.id.siv_share);
        ((EditText) share.findViewById(R.id.et_username)).setText("nobody@example.com");
        tap(share, R.id.btn_add_dev);
        // The toast is the app's message for the platform's ERR_NO_USER code.
        until(() -> ErrorMessages.getMessage(PlatformServer.ERR_NO_USER).equals(toast()));
    }

    /** The sharing QR code (the screen other settings open) carries the device and its owner. */
    @Test
    public void qrCodeCarriesTheDeviceAndItsOwner() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-SHARE-3");
        Activity share = open(host -> ShareActivity.start(host, "SET-SHARE-3"));
        ImageView code = share.findViewById(R.id.iv_qrcode);
        // Waits until the image is a BitmapDrawable, which the cast below needs.
        until(() -> code.getDrawable() instanceof BitmapDrawable);
        QRCodec sharing = QRCodec.newRecognizedQRC(qrText(((BitmapDrawable) code.getDrawable()).getBitmap()));
        assertTrue(sharing.isIPCSharing());
        assertEquals("SET-SHARE-3", sharing.szDevID);
        // The owner is the helper's user, s.user.
        assertEquals(s.user, sharing.szUserName);
    }
}
