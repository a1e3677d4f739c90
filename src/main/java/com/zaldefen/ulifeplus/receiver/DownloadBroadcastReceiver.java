/*
 * Handles the download-manager completion broadcast. It looks up the finished download by id and
 * takes its local file URI only when the status is successful. Any result ending in .apk goes to
 * AppUtils.installApk, together with the MD5 saved under PrefKey.APK_MD5. Failed or unknown
 * downloads are only logged.
 */
package com.zaldefen.ulifeplus.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;

import debug.log.util.core.Logger;

/**
 * DownloadManager Broadcast Receiver
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("DownloadBroadcastReceiver", "action=" + action);

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing id extra comes back as 0, so the next check drops it along with any other
            // non-positive id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if(downloadId <= 0) {
                return;
            }
            // The finished file's own URI (local_uri): getUriForDownloadedFile answers a content: URI, never ".apk".
            Uri downloadFileUri = null;
            Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                    .query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                downloadFileUri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
            }
            // The URI string has already been copied out, so the cursor can be closed before the
            // URI is used.
            if (cursor != null) cursor.close();
            if (downloadFileUri != null) {
                Logger.debug("DownloadBroadcastReceiver", "downloadFileUri="+downloadFileUri.toString());
                // Lower-casing first makes a name ending in ".APK" match as well. getPath drops
                // the file: scheme so the installer gets a plain path, and an empty string is
                // passed when no MD5 was saved.
                if (downloadFileUri.toString().toLowerCase().endsWith(".apk")) {
                    AppUtils.installApk(context, downloadFileUri.getPath(), PreferenceUtils.getString(PreferenceUtils.PrefKey.APK_MD5, ""));
                }
            } else {
                Logger.warn(new Object[] { "DownloadManager", "download error" });
            }
        }

    }
}
