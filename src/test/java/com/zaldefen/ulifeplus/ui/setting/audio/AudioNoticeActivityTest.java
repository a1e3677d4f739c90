/*
 * Drives the audio-notice screen and the base-station voice list reached from a camera's device
 * settings, checking what they show and what lands in the camera's params. Each test sets
 * capability flags on the camera first: c_doorbell_ring alone, or with a_station_bells, and these
 * decide whether the notice switch or the station-voice row shows. Screens are reached through
 * tapAndOpen, which taps a row and launches the intent it started, so settings, notice and voice
 * screens stack as callers open them. List rows exist only after the list is measured and laid out
 * by hand.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.checked;
import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.shown;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioNoticeActivityTest {

    @After
    public void tearDown() {
        // Closes every screen the helper launched, including the nested settings, notice and voice
        // screens.
        closeScreens();
    }

    /** Audio notice (from the settings of a camera with a doorbell ring): its switch and volume; the saved ones reach it and show again. */
    @Test
    public void noticeAndVolumeReachTheCameraAndShowAgain() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-AUDIO-1");
        s.camera.params.addProperty("c_doorbell_ring", 1);
        Activity settings = s.openSettings();
        Activity notice = tapAndOpen(settings, R.id.siv_audio_notice);
        SeekBar volume = notice.findViewById(R.id.sb_audio_set);
        // Both values arrive after the screen opens, so the bar's progress of 50 and the notice
        // switch being on are awaited together.
        until(() -> volume.getProgress() == 50 && checked(notice, R.id.siv_audio_notice));
        // Without a_station_bells the station-voice row stays hidden.
        assertFalse(shown(notice, R.id.siv_station_voice));

        volume.setProgress(25);
        // The new progress is saved with the title bar's right_text action.
        tap(notice, R.id.right_text);
        // Progress 25 is expected to arrive on the camera as 144, not as 25; the same save leaves
        // doorbell_ring at 1.
        until(() -> s.camera.getInt("volume") == 144);
        assertEquals(1, s.camera.getInt("doorbell_ring"));
        // Closing all screens and opening settings anew makes the notice screen read the volume
        // back from the camera rather than keep its own bar.
        closeScreens();

        Activity again = tapAndOpen(s.openSettings(), R.id.siv_audio_notice);
        SeekBar volumeAgain = again.findViewById(R.id.sb_audio_set);
        // The stored 144 must come back as progress 25, the value the user set.
        until(() -> volumeAgain.getProgress() == 25);
    }

    /** A base station's bells: the station voice picked reaches it. */
    @Test
    public void stationVoiceReachesTheStation() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-AUDIO-2");
        s.camera.params.addProperty("c_doorbell_ring", 1);
        s.camera.params.addProperty("a_station_bells", 1);
        Activity notice = tapAndOpen(s.openSettings(), R.id.siv_audio_notice);
        // With station bells the notice switch is hidden and the station-voice row is used
        // instead.
        assertFalse(shown(notice, R.id.siv_audio_notice));
        Activity voices = tapAndOpen(notice, R.id.siv_station_voice);
        ListView list = voices.findViewById(R.id.lv_voice);
        // A ListView has no child views until measured and laid out; performItemClick and
        // getChildAt need them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 2 of the list is the second voice (a header comes first).
        list.performItemClick(list.getChildAt(2), 2, 1);
        // Waits until the camera has any voice_type, then checks it is 2, the second voice
        // clicked.
        until(() -> s.camera.params.has("voice_type"));
        assertEquals(2, s.camera.getInt("voice_type"));
        // The count comes from the list's adapter, which includes the header row as well as the
        // voices.
        assertTrue(list.getAdapter().getCount() == 6);
    }

    /** Two quick picks leave no loading dialog behind; a voice the station does not take (it went offline) is unticked again, with the reason as a toast. */
    @Test
    public void quickPicksAndARefusedVoice() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-AUDIO-3");
        s.camera.params.addProperty("c_doorbell_ring", 1);
        s.camera.params.addProperty("a_station_bells", 1);
        Activity voices = tapAndOpen(tapAndOpen(s.openSettings(), R.id.siv_audio_notice), R.id.siv_station_voice);
        ListView list = voices.findViewById(R.id.lv_voice);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(2), 2, 1);
        // The second pick is clicked at once, before the first one's reply is run on the looper;
        // only the last pick, 3, must end on the camera.
        list.performItemClick(list.getChildAt(3), 3, 2);
        until(() -> s.camera.getInt("voice_type") == 3);
        shadowOf(voices.getMainLooper()).idle();
        // Once the looper has drained, no dialog recorded as shown may still be showing, so
        // neither pick leaves its loading dialog up.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        // With the camera offline, the next pick is refused.
        s.camera.online = false;
        list.performItemClick(list.getChildAt(4), 4, 3);
        // The toast must equal the message ErrorMessages gives for -1029.
        until(() -> ErrorMessages.getMessage(-1029).equals(toast()));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The wrapped adapter indexes voices without the header, so index 2 is list position 3,
        // the last pick the camera took; the refused position 4 (index 3) must show unticked, as
        // must every other row.
        for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++) {
            ImageView tick = rows.getWrappedAdapter().getView(i, null, list).findViewById(R.id.iv_select);
            assertEquals(i == 2 ? R.drawable.cb_checked : R.drawable.cb_unchecked, shadowOf(tick.getDrawable()).getCreatedFromResId());
        }
    }
}
