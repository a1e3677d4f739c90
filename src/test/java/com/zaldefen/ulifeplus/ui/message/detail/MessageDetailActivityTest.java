/*
 * Opens the message detail screen for a PushMessage carrying the camera's picture URL and waits
 * for Glide to show the image. It then performs a two-finger pinch through raw MotionEvents and
 * checks the zoom passed 1. Finally it taps save and reads the written file back from the user's
 * folder.
 */
package com.zaldefen.ulifeplus.ui.message.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.receiver.PushTestHelper;
import com.zaldefen.ulifeplus.ui.login.AccountTestHelper;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @After
    public void close() {
        CloudTestHelper.closeScreens();
    }

    /** Message detail: the alarm picture is shown, zooms with two fingers and is saved to the user's folder. */
    @Test
    public void showsZoomsAndSavesPicture() throws Exception {
        PushTestHelper account = PushTestHelper.logInWithCamera("detail-save@example.com");
        // The time in seconds fixes both the picture URL and the expected file name,
        // alarm_<time>.jpg.
        long time = System.currentTimeMillis() / 1000;
        PushMessage message = new PushMessage();
        message.uid = account.camera;
        message.url = account.picture(time);
        MessageDetailActivity activity = CloudTestHelper.open(MessageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("EXTRA_PUSH_MSG", message));
        assertTrue(AccountTestHelper.waitFor(() -> activity.mZoomIv.getDrawable() instanceof GlideBitmapDrawable));

        // All the pinch events share one down time (t) and are spaced 20 ms apart. Pointer 0 keeps
        // id 0 and pointer 1 gets id 1.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // The fingers start at (150,150) and (170,170). Each step moves each finger 30 px further
        // out on both axes, so by step 4 they are at (30,30) and (290,290). The distance between
        // them grows from about 28 px to about 368 px.
        for (int step = 0; step <= 4; step++) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
            MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
            a.x = 150 - step * 30;
            a.y = 150 - step * 30;
            b.x = 170 + step * 30;
            b.y = 170 + step * 30;
            // Step 0 sends POINTER_DOWN for pointer index 1, with the index shifted into the
            // action bits. Steps 1 to 4 are moves.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            activity.mZoomIv.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, 2, fingers, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(activity.mZoomIv.getZoom() > 1f);

        AccountTestHelper.tap(activity, R.id.btn_save);
        String path = FileUtils.getUserDir("detail-save@example.com") + File.separator + "alarm_" + time + ".jpg";
        // Waits for more than 8 bytes, so the file exists and the 4-byte header read below is
        // complete.
        assertTrue(AccountTestHelper.waitFor(() -> new File(path).length() > 8));
        byte[] head = Arrays.copyOf(Files.readAllBytes(new File(path).toPath()), 4);
        // The first four bytes must be the PNG signature, even though the file name ends in .jpg.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
