/*
 * Writes record and snapshot files into the app's per-user, per-device folders, then opens the
 * gallery from the camera's settings to check listing, order, opening, sharing and deleting. save
 * writes a three-byte file and sets its modified time; rows measures and lays out the list each
 * time so it has child views, and item reaches the row's own view inside the swipe frame. The
 * btn_video and btn_picture tabs switch lists, and right_text enters selection before btn_delete.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.open;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.device.CameraTestHelper;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;
import com.zaldefen.ulifeplus.ui.setting.gallery.pic.PicShowActivity;
import com.zaldefen.ulifeplus.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        closeScreens();
        CameraTestHelper.forgetFileRoots();
    }

    /** The camera's records and snapshots saved on the phone: a record opens in the phone's player, a snapshot in the viewer; share and delete. */
    @Test
    public void opensSharesAndDeletesTheCamerasFiles() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-GALLERY-1");
        // buildRecordPath gives one record file path for this user and camera; the record tab
        // lists only it.
        File video = save(FileUtils.buildRecordPath(s.user, "SET-GALLERY-1"), 1000);
        File older = save(FileUtils.getPictureDir(s.user, "SET-GALLERY-1") + "/20260101080000000.jpg", 2000);
        // The newer snapshot is later both by name and by modified time (base plus 3000 ms against
        // 2000 ms).
        File newer = save(FileUtils.getPictureDir(s.user, "SET-GALLERY-1") + "/20260101090000000.jpg", 3000);
        Activity gallery = tapAndOpen(s.openSettings(), R.id.siv_gallery);
        RecyclerView list = rows(gallery);
        assertEquals(1, list.getAdapter().getItemCount());
        item(list, 0).performClick();
        Intent player = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        assertEquals("content", player.getData().getScheme());

        tap(gallery, R.id.btn_picture);
        list = rows(gallery);
        assertEquals(2, list.getAdapter().getItemCount());
        // The picture tab lists both snapshots, newer first.
        assertEquals(newer.getName(), ((TextView) item(list, 0).findViewById(R.id.tv_name)).getText().toString());
        item(list, 1).performClick();
        Activity viewer = open(shadowOf(gallery).getNextStartedActivity());
        assertTrue(viewer instanceof PicShowActivity);
        // Row 1 is the older snapshot; the viewer is launched here so its title can be read.
        assertEquals(older.getName(), ((TextView) viewer.findViewById(R.id.text_title)).getText().toString());
        closeScreens();

        // Reopening from settings gives a fresh gallery, so the picture tab is tapped again.
        gallery = tapAndOpen(s.openSettings(), R.id.siv_gallery);
        tap(gallery, R.id.btn_picture);
        list = rows(gallery);
        item(list, 0).performLongClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/*", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        tap(gallery, R.id.right_text);
        list = rows(gallery);
        item(list, 0).performClick();
        tap(gallery, R.id.btn_delete);
        assertFalse(newer.exists());
        assertTrue(older.exists() && video.exists());
        // The tap on row 0 selects the newer snapshot, and btn_delete removes only that file; the
        // older snapshot and the record stay and the list drops to one row.
        assertEquals(1, rows(gallery).getAdapter().getItemCount());
    }

    /** A deleted snapshot stays gone when the user looks at the records and comes back to the snapshots. */
    @Test
    public void deletedSnapshotStaysGoneAfterTheRecords() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-GALLERY-2");
        save(FileUtils.getPictureDir(s.user, "SET-GALLERY-2") + "/20260101080000000.jpg", 2000);
        save(FileUtils.getPictureDir(s.user, "SET-GALLERY-2") + "/20260101090000000.jpg", 3000);
        Activity gallery = tapAndOpen(s.openSettings(), R.id.siv_gallery);
        tap(gallery, R.id.btn_picture);
        tap(gallery, R.id.right_text);
        item(rows(gallery), 0).performClick();
        tap(gallery, R.id.btn_delete);
        tap(gallery, R.id.btn_video);
        tap(gallery, R.id.btn_picture);
        // Going to records and back rebuilds the picture list; it must still count one, so the
        // deleted file is not listed again.
        assertEquals(1, rows(gallery).getAdapter().getItemCount());
    }

    /**
     * FileOutputStream throws if the folder does not exist; save does not create it. The modified
     * time is a fixed base plus time, so the time argument sets the order.
     */
    private static File save(String path, long time) throws Exception {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(1767254400000L + time);
        return file;
    }

    /** The row's own view, inside the swipe-menu frame the list puts around it. */
    private static View item(RecyclerView list, int row) {
        // swipe_content is an id from the swipe library's R class, not the app's.
        return ((ViewGroup) list.getChildAt(row).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0);
    }

    private static RecyclerView rows(Activity gallery) {
        RecyclerView list = gallery.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Called again after every tab switch or delete, so the rows match the adapter's current
        // contents.
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
