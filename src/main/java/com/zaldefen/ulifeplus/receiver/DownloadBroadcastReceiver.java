package com.zaldefen.ulifeplus.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if(downloadId <= 0) {
                return;
            }
            Uri downloadFileUri = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                    .getUriForDownloadedFile(downloadId);
            if (downloadFileUri != null) {
                Logger.debug("DownloadBroadcastReceiver", "downloadFileUri="+downloadFileUri.toString());
                if (downloadFileUri.toString().toLowerCase().endsWith(".apk")) {
                    AppUtils.installApk(context, downloadFileUri.getPath(), PreferenceUtils.getString(PreferenceUtils.PrefKey.APK_MD5, ""));
                }
            } else {
                Logger.warn(new Object[] { "DownloadManager", "download error" });
            }
        }

    }
}
