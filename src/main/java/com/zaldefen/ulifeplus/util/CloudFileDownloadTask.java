/*
 * Downloads each entry of infos in order on its own thread, writing to the entry's filePath
 * through a .part file, and after each entry asks the listener whether to go on. cancel may be
 * called from any thread: it sets the volatile flag and cancels the running call. That makes
 * execute or the read throw IOException, so download returns false and run returns without
 * reporting that entry.
 */
package com.zaldefen.ulifeplus.util;

import com.lzy.okgo.OkGo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads cloud clips one after another, each from its (presigned) url to its filePath, and reports each
 * result. The listener's false answer stops the rest; cancel() stops at once. A null client means OkGo's.
 */
public class CloudFileDownloadTask extends Thread {
    public interface OnFileDownloadListener {
        /** Returns whether the task goes on with the next clip. */
        boolean onFileDownload(boolean success, CloudPlayInfo cloudPlayInfo);
    }

    private final OkHttpClient client;
    private final List<CloudPlayInfo> infos;
    private final OnFileDownloadListener listener;
    private volatile boolean cancelled;
    /**
     * The request now running, kept so cancel can abort it from another thread.
     */
    private volatile Call call;

    public CloudFileDownloadTask(OkHttpClient client, List<CloudPlayInfo> infos, OnFileDownloadListener listener) {
        this.client = client;
        this.infos = infos;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    @Override
    public void run() {
        OkHttpClient http = client != null ? client : OkGo.getInstance().getOkHttpClient();
        for (CloudPlayInfo info : infos) {
            if (cancelled) return;
            boolean ok = download(http, info);
            if (cancelled || !listener.onFileDownload(ok, info)) return;
        }
    }

    private boolean download(OkHttpClient http, CloudPlayInfo info) {
        // An entry without a url or path counts as failed and is still reported to the listener.
        if (info.getUrl() == null || info.getFilePath() == null) return false;
        File file = new File(info.getFilePath());
        File part = new File(file.getPath() + ".part");
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        // Stored before execute so a cancel that arrives during the request can reach it.
        call = http.newCall(new Request.Builder().url(info.getUrl()).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) return false;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            // The success reported to the listener is the rename result; a failed rename leaves
            // the .part file in place.
            return part.renameTo(file);
        } catch (IOException e) {
            // Only an IOException removes the partial file.
            part.delete();
            return false;
        }
    }
}
