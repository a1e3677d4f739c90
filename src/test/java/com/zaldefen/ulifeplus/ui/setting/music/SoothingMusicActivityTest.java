/*
 * Robolectric test of the lullaby screen. The camera's align1 value decides how many lullabies are
 * listed, and alarm_ring_no decides which row is ticked. Tapping a row plays it through
 * SoundPlayer and moves the tick, and saving sends the new ring number to the camera. The helper
 * ticked lays the list out and reads a row's right-hand drawable to tell whether it is ticked.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import static com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper.closeScreens;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tap;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.tapAndOpen;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.toast;
import static com.zaldefen.ulifeplus.ui.setting.SettingTestHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.media.player.SoundPlayer;
import com.zaldefen.ulifeplus.ui.setting.SettingTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoothingMusicActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Lullabies of the camera's type (2: four), its ring ticked; a tapped one plays and is saved as the ring. */
    @Test
    public void tappedLullabyPlaysAndIsSavedOnTheCamera() throws Exception {
        SettingTestHelper s = new SettingTestHelper("SET-MUSIC-1");
        // The phone's media engine plays any sound it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        s.camera.params.addProperty("align1", 2);
        s.camera.params.addProperty("alarm_ring_no", 3);
        Activity music = tapAndOpen(s.openSettings(), R.id.siv_soothing_music);
        RecyclerView list = music.findViewById(R.id.recyclerView);
        // Ring 3 ticks row 2 because rows count from 0 and rings from 1, as the later tap on row 0
        // saving ring 1 also shows.
        until(() -> ticked(list, 2));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Lullaby 4", ((TextView) list.getChildAt(3)).getText().toString());

        list.getChildAt(0).performClick();
        // The tap both starts playback and moves the tick, without any save.
        assertTrue(SoundPlayer.getInstance().isPlaying());
        assertTrue(ticked(list, 0));
        tap(music, R.id.right_text);
        until(() -> s.camera.getInt("alarm_ring_no") == 1);
        until(() -> music.getString(R.string.save_success).equals(toast()));
    }

    /**
     * Returns false while the row is not yet laid out, so until keeps polling instead of failing
     * on a null row. getCompoundDrawables returns left, top, right and bottom, so index 2 is the
     * right-hand drawable, whose resource marks a ticked row.
     */
    private static boolean ticked(RecyclerView list, int row) {
        list.measure(0, 0);
        // Measure and layout run on every call so that rows exist even after the adapter has
        // changed.
        list.layout(0, 0, 1000, 2000);
        TextView item = (TextView) list.getChildAt(row);
        return item != null && shadowOf(item.getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.message_cbox_checked;
    }
}
