package com.zaldefen.ulifeplus.ui.cloud.play;

import static org.junit.Assert.assertTrue;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubs.camera.CameraStream;

@RunWith(RobolectricTestRunner.class)
public class CloudPlayQueueTest {

    /** Built as the record list builds it (no host): its first fetched clip plays on the queue's own player. */
    @Test
    public void playsTheFirstClipWithoutAHost() throws Exception {
        File dir = Files.createTempDirectory("queue").toFile();
        CameraStream.writeClip(new File(dir, "0.mp4").getPath(), 1, 0);
        CloudPlayQueue queue = new CloudPlayQueue(null, null, dir.getPath());
        queue.addPlayInfos(Collections.singletonList(new CloudPlayInfo()), 1, 0);

        assertTrue(queue.playNext(0));
        queue.release();
    }
}
