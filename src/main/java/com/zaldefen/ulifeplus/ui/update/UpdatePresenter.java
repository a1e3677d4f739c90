/*
 * Drives the update screen. It keeps the UpdateInfo passed from the activity and pushes its
 * version name and notes to the view. On download() it uses the system DownloadManager and
 * remembers the last enqueued request in preferences as versionName + "_" + id, together with the
 * expected MD5. A later tap can then query that request and report it as running, install the
 * finished APK, or drop a failed or vanished one and enqueue again. showUpdateInfo must run before
 * download(), which reads mUpdateInfo.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import com.livezon.anygate.R;
import android.net.Uri;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;

import debug.log.util.core.Logger;

import java.io.File;

public class UpdatePresenter extends BasePresenter<UpdateView> {
	/**
	 * Set by showUpdateInfo; download() and enqueueDownload dereference it, so they need that call
	 * first.
	 */
	private UpdateInfo mUpdateInfo; //升级信息
	/**
	 * Holds a DownloadManager STATUS_* value after a query. It is -1 if the last query found no
	 * row.
	 */
	private int mDownloadStatus = -1; //下载状态
	/**
	 * Filled by queryDownloadStatus from the download's local URI; it keeps its previous value
	 * when a query finds no row.
	 */
	private String mSavePath; //下载完成后新安装包保存路径

	/**
	 * 显示更新内容
	 * 
	 * @param updateInfo 更新相关信息
	 */
	public void showUpdateInfo(UpdateInfo updateInfo) {
		mUpdateInfo = updateInfo;
		view.showVersionName(updateInfo.getNewVersionName());
		view.showUpdateContent(mUpdateInfo.getUpdateContent());
	}

    @Override
    public void onDevResult(String cmd, DevResult result) {

    }

    @Override
	public void onPlatResult(PlatResult result) {

	}

	/**
	 * 下载新版本安装包，已下载完成则直接安装
	 */
	public void download() {
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The stored value has the form versionName + "_" + id. Example: stored "1.0.0_1222" with
		// new version "1.0.0" gives prefix "1.0.0_" and id 1222. If the new version is "1.0.1", or
		// the default "0" comes back, the prefix is absent, the id becomes 0 and a fresh download
		// follows.
		String versionCode = PreferenceUtils.getString(PrefKey.DOWNLOAD_ID, "0");
		String versionPrefix = mUpdateInfo.getNewVersionName() + "_";

		long downloadId;
		if (versionCode.contains(versionPrefix)) { // versionCode =
			// "1.0.0_1222"
			downloadId = Long.parseLong(versionCode.replace(versionPrefix, ""));
		} else {
			downloadId = 0L;
		}
		Logger.debug("UpdatePresenter", "downloadId=" + downloadId);
		// Only a positive id is queried; 0 skips straight to enqueueing.
		if (downloadId > 0) {
			// 查询下载状态
			queryDownloadStatus(manager, downloadId);
			Logger.debug("UpdatePresenter", "mSavePath=" + mSavePath);
			Logger.debug("UpdatePresenter", "mDownloadStatus=" + mDownloadStatus);
			// Paused, pending and running all mean the request is still alive, so only a toast is
			// shown and no duplicate is enqueued.
			switch (mDownloadStatus) {
			case DownloadManager.STATUS_PAUSED: // 暂停
			case DownloadManager.STATUS_PENDING: // 等待
			case DownloadManager.STATUS_RUNNING: // 下载中
				showToast((CharSequence) activity.getString(com.livezon.anygate.R.string.update_downloading_tip));
				return;
			case DownloadManager.STATUS_SUCCESSFUL: // 下载成功
				// A successful row whose file has since been deleted is removed from
				// DownloadManager and preferences, then the break leads to a new download.
				if(new File(mSavePath).exists()){
					AppUtils.installApk(activity, mSavePath,
							PreferenceUtils.getString(PrefKey.APK_MD5, ""));
					return;
				}else {
					manager.remove(downloadId);
					PreferenceUtils.remove(PrefKey.DOWNLOAD_ID);
				}
				break;
			// The failed request is forgotten in both DownloadManager and preferences, and the
			// code below enqueues a new one.
			case DownloadManager.STATUS_FAILED: // 下载失败
				// 重新下载
				PreferenceUtils.remove(PrefKey.DOWNLOAD_ID);
				manager.remove(downloadId);
				break;
			// -1 is what queryDownloadStatus leaves when no row matched or the query threw before
			// reading the status; it also leads to a new download.
			case -1: // 查询下载状态失败，需重下安装包
				break;
			}
		}

		Logger.debug("UpdatePresenter", "mUpdateInfo.getApkUrl()=" + mUpdateInfo.getApkUrl());
		// versionPrefix becomes the file-name prefix, so for version "1.0.0" the APK is saved as
		// "1.0.0_update.apk" under the app directory.
		downloadId = enqueueDownload(manager, versionPrefix);
		Logger.debug("UpdatePresenter", "downloadId=" + downloadId);
		// Saving the new id with the version prefix lets the next download() call find and query
		// this same request; the MD5 is stored next to it and passed to installApk later.
		PreferenceUtils.putString(PrefKey.DOWNLOAD_ID, versionPrefix + downloadId);
		PreferenceUtils.putString(PrefKey.APK_MD5, mUpdateInfo.getMd5());
		showToast((CharSequence) activity.getString(com.livezon.anygate.R.string.update_downloading_tip));
	}

	/**
	 * 添加下载任务到下载队列中
	 * 
	 * @param manager 系统下载器
	 * @param versionCode 版本号
	 * @return downloadId 下载任务ID，用于以后查询下载任务状态
	 */
	private long enqueueDownload(DownloadManager manager, String versionCode) {
		Uri uri = Uri.parse(mUpdateInfo.getApkUrl());
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The system notification stays visible while downloading and after completion.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		File file = new File(FileUtils.getAppDir() + versionCode + "update.apk");
		// Missing parent directories are created first, so the destination URI points into an
		// existing folder.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		request.setDestinationUri(Uri.fromFile(file));
		request.setTitle(activity.getString(R.string.app_name) + " "
				+ activity.getString(com.livezon.anygate.R.string.update_tip) + file.getName());
		request.setMimeType("application/vnd.android.package-archive");
		// enqueue returns the id that queryDownloadStatus and remove later use.
		return manager.enqueue(request);
	}

	/**
	 * 查询下载状态
	 * 
	 * @param manager 系统下载器
	 * @param downloadId 下载任务ID
	 */
	private void queryDownloadStatus(DownloadManager manager, long downloadId) {
		// Reset first, so a missing row or an early exception leaves -1, which download() treats
		// as needing a fresh download.
		mDownloadStatus = -1;
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor cursor = null;
		try {
			cursor = manager.query(query);
			// Only the first row is read; filtering by a single id yields at most one.
			if (cursor != null && cursor.moveToFirst()) {
				mDownloadStatus = cursor
						.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
				// The destination was set with Uri.fromFile, so getPath turns the local URI back
				// into the path that download() checks with File.exists.
				mSavePath = Uri.parse(cursor.getString(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)))
						.getPath();
			}
		} catch (Exception e) {
			// Errors are printed and swallowed; if one happens before the status column is read,
			// the status stays -1.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				// The cursor is closed on every path, including after an exception.
				cursor.close();
			}
		}
	}
}
