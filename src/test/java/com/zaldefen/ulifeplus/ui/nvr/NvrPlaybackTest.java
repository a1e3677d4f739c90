/*
 * Covers NVR recording playback across three screens: the type choice and search in
 * PlayBackActivity, the result list in BackListActivity, and seeking and pausing in
 * BackPlayActivity. Intents carry the data between them. The search click returns the list's
 * intent, the list row click starts the player, and playRecording builds a player intent with the
 * same fields directly. Expected counts come from the device's records, each an int array of start
 * second, end second and a third field that is non-zero for alarms. Streaming on channel 8 is
 * checked on the device itself.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.device.CameraTestHelper;
import com.zaldefen.ulifeplus.ui.main.MainTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.StubConfig;
import stubs.camera.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class NvrPlaybackTest {
    /**
     * All tests share this id, so CameraDevice.get(UID) returns the device the screens query.
     */
    private static final String UID = StubConfig.CAMERA_UID;

    /** Search today's alarm recordings: the NVR's list; one of them plays, and a seek moves it on. */
    @Test
    public void searchedRecordingPlaysAndSeeks() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        CameraDevice nvr = CameraDevice.get(UID);
        int now = (int) (System.currentTimeMillis() / 1000);
        // Adds a 60-second alarm record ending now. This guarantees at least one match today, and
        // its 60-second length is what the seek bar's maximum is later checked against.
        nvr.records.add(new int[]{now - 60, now, 1});
        // Formats today as yyyyMMdd and parses it back, which drops the time of day and leaves
        // local midnight. Dividing by 1000 turns it into epoch seconds, the unit the records use.
        long midnight = new SimpleDateFormat("yyyyMMdd").parse(new SimpleDateFormat("yyyyMMdd").format(new Date())).getTime() / 1000;
        int alarms = 0;
        // Counts records ending at or after midnight whose third field is non-zero. This is the
        // number of rows the alarm search is expected to list.
        for (int[] r : nvr.records) if (r[1] >= midnight && r[2] != 0) alarms++;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackActivity.class).putExtra("deviceId", UID);
        PlayBackActivity search = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        MainTestHelper.click(search, search.findViewById(R.id.all_tv));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(search.getString(R.string.record_type_alarm), search.mAllTv.getText().toString());
        // MainTestHelper.click returns the intent the search button started, which is reused to
        // build the list screen.
        Intent listIntent = MainTestHelper.click(search, search.findViewById(R.id.search_tv));
        assertEquals(2, listIntent.getIntExtra("type", 0));

        BackListActivity list = Robolectric.buildActivity(BackListActivity.class, listIntent).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        // The adapter is set only once the search answers, so its presence marks a finished
        // search.
        MainTestHelper.await(() -> rows.getAdapter() != null);
        assertEquals(alarms, rows.getAdapter().getCount());
        // The count label is the string_search_number text with the count appended directly.
        assertEquals(list.getString(R.string.string_search_number) + alarms, ((TextView) list.findViewById(R.id.number_tv)).getText().toString());
        int last = alarms - 1;
        // Passing null as the convertView makes the adapter inflate a fresh row for the last
        // position.
        View row = rows.getAdapter().getView(last, null, rows);
        // The row shows start and end as HH:mm:ss joined by " - ". The seconds are multiplied by
        // 1000L because epoch seconds times 1000 would overflow an int.
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date((now - 60) * 1000L)) + " - "
                + new SimpleDateFormat("HH:mm:ss").format(new Date(now * 1000L)),
                ((TextView) row.findViewById(R.id.tv_sd_file_middle)).getText().toString());

        rows.performItemClick(row, last, last);
        ActivityController<BackPlayActivity> player = Robolectric.buildActivity(BackPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        SeekBar bar = player.get().findViewById(R.id.seek_bar);
        // The record spans now - 60 to now, so a maximum of 60 shows the bar counts seconds of the
        // file.
        assertEquals(60, bar.getMax());
        // Waiting for progress of at least 1 as well as stream 8 shows playback is actually
        // advancing, not just connected.
        MainTestHelper.await(() -> nvr.isStreaming(8) && bar.getProgress() >= 1);
        bar.setProgress(30);
        // setProgress alone does not seek; the screen seeks when tracking stops, so the test calls
        // the bar's listener itself.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        MainTestHelper.await(() -> bar.getProgress() >= 30);
        player.pause().stop().destroy();
        MainTestHelper.await(() -> !nvr.isStreaming(8));
    }

    /** A seek far into a long recording (30 minutes) moves the NVR's stream to that time. */
    @Test
    public void seekInLongRecordingMovesThere() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        CameraDevice nvr = CameraDevice.get(UID);
        // A 30-minute file is 1800 seconds long. Setting the bar to 1500 should move the device's
        // rec_from_ms to 1500 × 1000 = 1500000.
        ActivityController<BackPlayActivity> player = playRecording(30);
        MainTestHelper.await(() -> nvr.isStreaming(8));
        SeekBar bar = player.get().findViewById(R.id.seek_bar);
        bar.setProgress(1500);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        MainTestHelper.await(() -> nvr.getInt("rec_from_ms") == 1500000);
        player.pause().stop().destroy();
    }

    /** Paused by the user, the recording stays paused when the screen comes back; the next tap plays it. */
    @Test
    public void userPauseOutlastsLeavingTheScreen() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        CameraDevice nvr = CameraDevice.get(UID);
        ActivityController<BackPlayActivity> player = playRecording(1);
        MainTestHelper.await(() -> nvr.isStreaming(8));
        View play = player.get().findViewById(R.id.play_img);
        // The first click on the play button pauses, and the await confirms the device stream
        // stops.
        MainTestHelper.click(player.get(), play);
        MainTestHelper.await(() -> !nvr.isStreaming(8));
        // Pausing and resuming the activity stands for leaving and returning. The button still
        // showing play_select means the resume did not restart playback.
        player.pause().resume();
        assertEquals(R.drawable.play_select, shadowOf(play.getBackground()).getCreatedFromResId());
        MainTestHelper.click(player.get(), play);
        MainTestHelper.await(() -> nvr.isStreaming(8));
        player.pause().stop().destroy();
    }

    /** The player of channel 0's alarm recording from 10:00 on, as the search list opens it. */
    private static ActivityController<BackPlayActivity> playRecording(int minutes) {
        // The minutes are zero-padded, so 30 gives "10:30:00" and the file name
        // "0_10:00:00_10:30:00_1". The length is in milliseconds: 30 × 60000 = 1800000.
        String end = String.format("10:%02d:00", minutes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackPlayActivity.class).putExtra("deviceId", UID)
                .putExtra("fileName", "0_10:00:00_" + end + "_1").putExtra("startTime", "10:00:00").putExtra("endTime", end)
                .putExtra("length", minutes * 60000);
        return Robolectric.buildActivity(BackPlayActivity.class, intent).setup();
    }

    /** A search the NVR does not answer offers a retry, which searches again. */
    @Test
    public void failedSearchIsRetried() throws Exception {
        CameraTestHelper.addDevice(UID, 2);
        CameraDevice nvr = CameraDevice.get(UID);
        // With the device offline the search gets no answer, which is what brings up the retry
        // button.
        nvr.online = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackListActivity.class);
        // The time range is wide enough to take in every record, so the retried list must hold all
        // of them.
        intent.putExtra("deviceId", UID).putExtra("channel", 0).putExtra("type", 255)
                .putExtra("startTime", "20000101000000").putExtra("endTime", "20991231235900");
        BackListActivity list = Robolectric.buildActivity(BackListActivity.class, intent).setup().get();
        View retry = list.findViewById(R.id.btn_retry);
        MainTestHelper.await(() -> retry.getVisibility() == View.VISIBLE);

        // The device comes back before the retry, so the second search succeeds and fills the
        // adapter.
        nvr.online = true;
        MainTestHelper.click(list, retry);
        ListView rows = list.findViewById(R.id.list_view);
        MainTestHelper.await(() -> rows.getAdapter() != null);
        assertEquals(nvr.records.size(), rows.getAdapter().getCount());
    }
}
