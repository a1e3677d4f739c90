/*
 * Tests the SD-card playback screens against a stub camera. The dates screen lists days that have
 * records, newest first. The files screen lists one day's photos and videos, and a tap downloads
 * the chosen file into the user's picture or record folder. Expected values come from the stub
 * camera's records, where each int array holds a start time in epoch seconds at index 0. Tear-down
 * closes the screens and forgets file roots, so open screens and downloaded files do not carry
 * into a later test.
 */
package com.zaldefen.ulifeplus.ui.backplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.device.CameraTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivity;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivity;
import com.zaldefen.ulifeplus.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

import stubs.StubConfig;
import stubs.camera.CameraDevice;
import stubs.camera.CameraStream;

@RunWith(RobolectricTestRunner.class)
public class BackPlayTest {
    private static final String UID = StubConfig.CAMERA_UID;

    @After
    public void tearDown() throws ReflectiveOperationException {
        CloudTestHelper.closeScreens();
        // Called after the screens close, so no screen is still writing under the roots being
        // forgotten.
        CameraTestHelper.forgetFileRoots();
    }

    /** SD card by date and file: the days with records, newest first; a day's photos and videos; one of each downloaded to the phone. */
    @Test
    public void daysWithRecordsListTheirFilesAndOneDownloads() throws Exception {
        CameraTestHelper.addDevice(UID, 1);
        CameraDevice.get(UID).records.get(CameraDevice.get(UID).records.size() - 1)[2] = 1; // an alarm recording: the day has its photo
        TreeSet<String> days = new TreeSet<>();
        // Builds the expected distinct days in the default zone. In yyyy/MM/dd form, text order is
        // date order (2024/01/02 sorts before 2024/01/10), so last() is the newest day.
        for (int[] r : CameraDevice.get(UID).records) days.add(new SimpleDateFormat("yyyy/MM/dd").format(new Date(r[0] * 1000L)));

        BackPlayDatesActivity dates = CloudTestHelper.open(BackPlayDatesActivity.class, datesIntent());
        RecyclerView dayList = dates.findViewById(R.id.lrv_view);
        // The list's row count must equal the number of distinct days, because the screen shows
        // one row per day.
        MainTestHelper.await(() -> dayList.getAdapter().getItemCount() == days.size());
        // A view holder exists only after the RecyclerView has laid out its rows, so the test
        // waits a second time before reading the row.
        MainTestHelper.await(() -> dayList.findViewHolderForAdapterPosition(0) != null);
        TextView newest = dayList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date);
        assertEquals(days.last(), newest.getText().toString());

        dayList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(dates).getNextStartedActivity();
        assertEquals(BackPlayTypesActivity.class.getName(), next.getComponent().getClassName());
        BackPlayTypesActivity files = CloudTestHelper.open(BackPlayTypesActivity.class, next);
        // The files screen shows a loading dialog while it lists the day; the list is read only
        // after that dialog closes.
        MainTestHelper.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView fileList = files.findViewById(R.id.rv_files);
        MainTestHelper.await(() -> fileList.findViewHolderForAdapterPosition(0) != null);
        TextView photoName = fileList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        // The target path is built from the signed-in user, the camera uid and the name shown in
        // the row, before the click that downloads the file.
        File photo = new File(FileUtils.getPictureDir(UlifeplusApp.instance.userInfo.userName, UID), photoName.getText().toString());
        fileList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A finished photo download is signalled by a media-scan broadcast whose data is the
        // file's URI, so the test waits until any sent broadcast matches that URI.
        MainTestHelper.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(scan -> Uri.fromFile(photo).equals(scan.getData())));
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        // Joins the first two bytes: for 0xFF then 0xD8 it gives (0xFF << 8) | 0xD8 = 0xFFD8, the
        // JPEG start-of-image marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        files.findViewById(R.id.tv_file_videos).performClick();
        // Switching to videos reloads the list, so the test waits for it to have a row and for
        // that row to be laid out.
        MainTestHelper.await(() -> fileList.getAdapter().getItemCount() > 0
                && fileList.findViewHolderForAdapterPosition(0) != null);
        TextView name = fileList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertTrue(name.getText().toString(), name.getText().toString().endsWith(".mp4"));

        fileList.findViewHolderForAdapterPosition(0).itemView.performClick();
        File video = new File(FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, UID), name.getText().toString());
        // The progress view hides when the download ends. The saved file must then be exactly as
        // long as the stub camera's one-second clip.
        MainTestHelper.await(() -> files.findViewById(R.id.tv_file_progress).getVisibility() == View.GONE);
        assertEquals(CameraStream.clip(1, 0).length, video.length());

        // A second tap on an already downloaded video hands it to a viewer with ACTION_VIEW and a
        // video type, instead of downloading it again.
        fileList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
    }

    /** A camera without an SD card: the no-card dialog, whose OK closes the screen. */
    @Test
    public void noCardShowsTheNoCardDialog() throws Exception {
        CameraTestHelper.addDevice(UID, 1);
        // The camera's parameters report an SD status of -1, which this test expects the screen to
        // treat as no card.
        CameraDevice.get(UID).params.addProperty("a_sd_status", -1);
        BackPlayDatesActivity dates = CloudTestHelper.open(BackPlayDatesActivity.class, datesIntent());
        // Another dialog may be the latest one first, so the test waits until the showing dialog
        // is the one with the no-card OK button.
        MainTestHelper.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_sd_sure_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_sd_sure_btn).performClick();
        assertTrue(dates.isFinishing());
    }

    /** A product-type-2 camera's video is re-recorded after the download: the phone keeps it under its own name. */
    @Test
    public void productTwoVideoIsRerecordedUnderItsName() throws Exception {
        // addDevice returns the device, whose product type is set to 2 before any screen reads it.
        CameraTestHelper.addDevice(UID, 1).productType = 2;
        // Opens the files screen directly for the day of the first record, given as yyyyMMdd,
        // skipping the dates list.
        Intent intent = datesIntent().setClass(RuntimeEnvironment.getApplication(), BackPlayTypesActivity.class);
        intent.putExtra("EXTRA_DATE", new SimpleDateFormat("yyyyMMdd").format(new Date(CameraDevice.get(UID).records.get(0)[0] * 1000L)));
        BackPlayTypesActivity files = CloudTestHelper.open(BackPlayTypesActivity.class, intent);
        MainTestHelper.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        files.findViewById(R.id.tv_file_videos).performClick();
        RecyclerView fileList = files.findViewById(R.id.rv_files);
        MainTestHelper.await(() -> fileList.findViewHolderForAdapterPosition(0) != null);
        String name = ((TextView) fileList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString();
        fileList.findViewHolderForAdapterPosition(0).itemView.performClick();
        File video = new File(FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, UID), name);
        // The re-recorded video is written under this temporary name first. The wait needs the
        // temporary file gone and the final file at the clip's full length, so a download left
        // under the temporary name never satisfies it.
        File temp = new File(video.getPath() + "_temp");
        View progress = files.findViewById(R.id.tv_file_progress);
        MainTestHelper.await(() -> progress.getVisibility() == View.GONE && !temp.exists()
                && video.length() == CameraStream.clip(1, 0).length);
    }

    /**
     * The device-id intent both screens take; the third test retargets it to the files screen.
     */
    private static Intent datesIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), BackPlayDatesActivity.class).putExtra("EXTRA_DEVICE_ID", UID);
    }
}
