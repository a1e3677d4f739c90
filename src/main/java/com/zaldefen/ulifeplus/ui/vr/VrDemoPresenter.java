/*
 * Downloads a file on a worker thread into the app cache under the given name, skipping the
 * download when a non-empty file of that name is already there. The result goes back through
 * handler: the absolute path to onMessage on success, onClose otherwise.
 */
package com.zaldefen.ulifeplus.ui.vr;

import com.zaldefen.ulifeplus.base.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the demo clip of the VR demo once into the app's cache and hands its path to the screen
 * (onMessage); onClose when it cannot be had.
 */
public class VrDemoPresenter extends BasePresenter<VrListener> {
    private final OkHttpClient client = new OkHttpClient();

    public void downloadVideo(final String url, final String name) {
        final File file = new File(activity.getCacheDir(), name);
        new Thread(() -> {
            // An existing non-empty file is reused without looking at the url, so any file already
            // cached under that name is kept.
            boolean ok = file.isFile() && file.length() > 0;
            if (!ok) {
                // Writing to a .part file and renaming only at the end keeps a broken download
                // from leaving a partial file under the final name, where the check above would
                // accept it.
                File temp = new File(file.getPath() + ".part");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                        ok = temp.renameTo(file);
                    }
                } catch (IOException e) {
                    ok = false;
                }
                // After a successful rename the .part file no longer exists; otherwise this
                // removes whatever was written.
                temp.delete();
            }
            final boolean done = ok;
            handler.post(() -> {
                // The view may be gone by the time the download ends; then nothing is reported.
                if (view == null) {
                    return;
                }
                if (done) {
                    view.onMessage(file.getAbsolutePath());
                } else {
                    view.onClose();
                }
            });
        }, "vr-demo-download").start();
    }
}
