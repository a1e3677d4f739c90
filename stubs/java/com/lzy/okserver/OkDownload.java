// Stand-in for OkServer's download manager (not served by a registry): restore() takes back the
// recorded downloads that had not finished; a paused or failed one is marked to wait again.
package com.lzy.okserver;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

public class OkDownload {

    public static List<Progress> restore(List<Progress> progressList) {
        List<Progress> restored = new ArrayList<>();
        for (Progress progress : progressList) {
            if (progress.status == Progress.FINISH) {
                continue;
            }
            if (progress.status == Progress.LOADING || progress.status == Progress.ERROR) {
                progress.status = Progress.PAUSE;
            }
            DownloadManager.getInstance().replace(progress);
            restored.add(progress);
        }
        return restored;
    }
}
