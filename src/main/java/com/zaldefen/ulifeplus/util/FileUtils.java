package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zaldefen.ulifeplus.UlifeplusApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files: one folder per user, one per device inside it
 * (capture.jpg = the list thumbnail, picture/, record/, cloud/).
 */
public class FileUtils {

    private static String root() {
        File dir = UlifeplusApp.instance.getExternalFilesDir(null);
        return (dir != null ? dir : UlifeplusApp.instance.getFilesDir()).getAbsolutePath();
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }

    private static String timeName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /** The app's own folder, ending with a separator. */
    public static String getAppDir() {
        return mkdirs(root()) + File.separator;
    }

    /** The user's folder. */
    public static String getUserDir(String userName) {
        return mkdirs(root() + File.separator + userName);
    }

    /** A device's folder inside the user's. */
    public static String getUserPath(String userName, String deviceId) {
        return mkdirs(getUserDir(userName) + File.separator + deviceId);
    }

    /** The device's thumbnail: the last frame seen, shown in the device list. */
    public static String getCapturePath(String userName, String deviceId) {
        return getUserPath(userName, deviceId) + File.separator + "capture.jpg";
    }

    /** The device's picture folder. */
    public static String getPictureDir(String userName, String deviceId) {
        return mkdirs(getUserPath(userName, deviceId) + File.separator + "picture");
    }

    /** The device's video folder. */
    public static String getRecordDir(String userName, String deviceId) {
        return mkdirs(getUserPath(userName, deviceId) + File.separator + "record");
    }

    /** The device's cloud cache folder. */
    public static String getCloudDirPath(String userName, String deviceId) {
        return mkdirs(getUserPath(userName, deviceId) + File.separator + "cloud");
    }

    /** A new snapshot file in the picture folder. */
    public static String getSnapshotPath(String userName, String deviceId) {
        return getPictureDir(userName, deviceId) + File.separator + timeName() + ".jpg";
    }

    /** A new video file in the video folder. */
    public static String buildRecordPath(String userName, String deviceId) {
        return buildFilePath(userName, deviceId, timeName());
    }

    /** A video file of the given name in the video folder. */
    public static String buildFilePath(String userName, String deviceId, String name) {
        return getRecordDir(userName, deviceId) + File.separator + name + ".mp4";
    }

    /** The file a device's TF recording is cached in for playback. */
    public static String getRecordFilePath(String userName, String deviceId) {
        return getCloudDirPath(userName, deviceId) + File.separator + "tf_cache.mp4";
    }

    /** The picture of an experience (demo) device kind: "ipc", "nvr", "v180", "v360". */
    public static String getExperienceImageUrl(String userName, String kind) {
        return mkdirs(getUserDir(userName) + File.separator + "experience") + File.separator + kind + ".jpg";
    }

    /** Tells the media store that a picture or video was saved or removed. */
    public static void scanFile(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** e.g. 1536 -> "1.50KB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }
}
