/*
 * Scans local storage for .mp4 or .jpg files and keeps the list that the gallery screen shows,
 * selects from and deletes from. reloadFiles picks folders by user type and filter, turns the
 * found files into FileData entries sorted newest first, then calls showFiles or refreshList on
 * the view. Selection flags live on those entries. Select-all, bulk delete and swipe delete all
 * work on fileList indices, which must match the adapter's rows. openFile records the opened
 * position so that, on resume, dropOpenedFileIfMissing can remove an entry whose file has
 * vanished.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.setting.gallery.pic.PicShowActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * MVP模式—Presenter相册
 */

public class GalleryPresenter extends BasePresenter<GalleryView> {
    /**
     * 文件后缀过滤条件
     */
    private String fileFilter = ".mp4";

    /**
     * 显示模式。默认显示全部。
     */
    private DisplayMode displayMode = DisplayMode.ShowAll;

    /**
     * 保存打开文件的位置,将状态恢复时使用
     */
    private int selectedPosition = -1;

    /**
     * 图片或视频列表
     */
    public ArrayList<FileData> fileList = new ArrayList<>();
    /**
     * 图片文件缓存
     */
    private ArrayList<FileData> cachedFiles = new ArrayList<>();

    /**
     * Shared by loadFileData and buildFileDataList to turn each file's lastModified into the
     * displayed timestamp, year first and down to seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * 在指定目录下搜索复合条件的文件
     *
     * @param filePath 搜索的目录
     * @param filter   过滤条件
     * @return List 搜索的结果
     */
    private List<File> listFilesBySuffix(File filePath, final String filter) {
        // Matches on the lower-cased name, so CLIP.MP4 passes the filter .mp4, but the filter
        // itself must be lower case. Only this directory's direct entries are checked.
        File[] filterFiles = filePath.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.toLowerCase().endsWith(filter)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // listFiles returns null when the path is not a directory or cannot be read; returning an
        // empty list lets callers addAll without a check.
        if (filterFiles == null) {
            return new ArrayList<>();
        }
        // The array-backed list has a fixed size; the only caller copies it into an ArrayList.
        List<File> fileList = Arrays.asList(filterFiles);
        return fileList;
    }

    /**
     * 搜索本地文件
     *
     * @param path       搜索的目录
     * @param filter     过滤条件
     * @param drawableId 图标资源ID
     * @return 没有匹配文件时返回null
     */
    private List<FileData> loadFileData(String path, final String filter, int drawableId) {
        Logger.log("GalleryPresenter", "listFile >>> path=" + path + " >>> filter=" + filter);
        File rootFile = new File(path);
        Logger.log("GalleryPresenter", "listFile >>> rootFile.isDirectory=" + rootFile.isDirectory());
        String truePath = rootFile.getAbsolutePath();
        Logger.log("GalleryPresenter", "listFile >>> truePath=" + truePath + " >>> filter=" + filter);
        // 指定目录查找文件
        File[] filterFiles = rootFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.toLowerCase().endsWith(filter)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Stays null when nothing matches, so callers must check for null as well as size.
        List<FileData> fileDataList = null;
        if (filterFiles != null && filterFiles.length > 0) {
            int count = filterFiles.length;
            for (int i=0; i<count; i++) {
                Logger.log("GalleryPresenter", "childFilePath=" + filterFiles[i].getAbsolutePath());
            }
            // 按修改时间排序
            List<File> fileList = Arrays.asList(filterFiles);
            if (fileList.size() > 1) {
                // Descending by modification time: files changed at 100 and 200 end up ordered
                // 200, 100. Equal times keep their order because Collections.sort is stable.
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        // 根据文件的修改时间将文件降序排序
                        if (file1.lastModified() < file2.lastModified()) {
                            return 1;
                        } else if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            // 封装数据源
            fileDataList = new ArrayList<>();
            for (File file : fileList) {
                FileData fileData = new FileData();
                fileData.setFile(file);
                fileData.setFileName(file.getName());
                fileData.setFileSize(FileUtils.formatFileSize(file.length()));
                fileData.setTimestamp(dateFormat.format(new Date(file.lastModified())));
                fileData.setImageId(drawableId);
                fileDataList.add(fileData);
            }
            Logger.log("GalleryPresenter", "fileDataList.size()=" + fileDataList.size());
        }
        return fileDataList;
    }

    /**
     * 将字段追加到已有的字段中
     *
     * @param fileDataList
     * @param path
     * @param filter
     * @param imageId
     * @return
     */
    private List<FileData> appendFileData(List<FileData> fileDataList, String path, String filter, int imageId) {
        // 列表为空时才搜索文件
        if (fileDataList.size() == 0) {
            // Searches only when the list is empty; a list that already holds entries comes back
            // unchanged, which is why reloadFiles clears cachedFiles first.
            List<FileData> newFileList = loadFileData(path, filter, imageId);
            if (newFileList != null && newFileList.size() > 0) {
                fileDataList.addAll(newFileList);
            }
        }
        return fileDataList;
    }

    public synchronized void setItemSelected(int position, boolean isSelected) {
        Logger.log("GalleryPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + isSelected);
        // position must be a valid fileList index; get throws otherwise.
        fileList.get(position).setSelected(isSelected);
    }

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String devID, DevResult result) {

    }

    /**
     * 按后缀重新加载图片或视频列表
     *
     * @param newAdapter 是否新建列表
     * @param fileFilter 文件后缀过滤条件
     */
    public void reloadFiles(boolean newAdapter, String fileFilter) {
        // Storing the filter makes getFileFilter return the last one used.
        this.fileFilter = fileFilter;
        restartLoading();
        // 清空数据
        fileList.clear();

        List<FileData> newFileList;
        // User type 20 scans the user's whole directory, subfolders included, for the chosen
        // suffix. Other users scan only the current device's picture or record folder.
        if (20 == UlifeplusApp.userType) {
            DeviceManager.getInstance().getDevices();
            if (fileFilter.equals(".jpg")) { // 图片类型
                String path = FileUtils.getUserDir(UlifeplusApp.instance.userInfo.userName);
                List<File> files = listFilesRecursively(new File(path), ".jpg");
                newFileList = buildFileDataList(files, R.drawable.ic_picture);
                if (newFileList != null) {
                    fileList.addAll(newFileList);
                }
            } else if (fileFilter.equals(".mp4")) { // 视频类型
                String path = FileUtils.getUserDir(UlifeplusApp.instance.userInfo.userName);
                    List<File> fList = listFilesRecursively(new File(path), ".mp4");
                    newFileList = buildFileDataList(fList, R.drawable.ic_video);
                    if (newFileList != null) {
                        fileList.addAll(newFileList);
                    }
            }
        } else {
            // For other users, pictures come from the non-recursive loadFileData via cachedFiles,
            // while videos use the recursive search. A filter other than .jpg or .mp4 leaves
            // fileList empty.
            if (fileFilter.equals(".jpg")) {
                // 当前设备的图片目录
                cachedFiles.clear();
                appendFileData(cachedFiles, FileUtils.getPictureDir(UlifeplusApp
                    .instance.userInfo.userName, deviceId), ".jpg",R.drawable.ic_picture);
                // 排序后的结果添加到展示列表
                fileList.addAll(cachedFiles);
            } else if (fileFilter.equals(".mp4")) {
                // 当前设备的视频目录
                List<File> files = listFilesRecursively(new File(FileUtils.getRecordDir(UlifeplusApp
                    .instance.userInfo.userName, deviceId)), ".mp4");
                newFileList = buildFileDataList(files, R.drawable.ic_video);
                if (newFileList != null) {
                    fileList.addAll(newFileList);
                }
            }
        }
        // The scan runs synchronously on the calling thread, bracketed by restartLoading and
        // hideLoading.
        if (newAdapter) {
            // The view receives the presenter's own list object, the same one later calls here
            // clear and refill.
            view.showFiles(fileList);
        } else {
            view.refreshList();
        }
        hideLoading();
    }

    /**
     * 遍历所有文件,后缀名以suffix结束的文件统计到数组中
     *
     * @param files
     * @param suffix
     * @return
     */
    private List<File> listFilesRecursively(File files, String suffix) {
        // Matches in this folder come first, then each subfolder's matches depth-first.
        // buildFileDataList re-sorts the result by time.
        ArrayList<File> list = new ArrayList<File>();
        list.addAll(listFilesBySuffix(files, suffix));
        File[] allChildFiles = files.listFiles();
        // 目录不存在或无法读取时没有子目录
        if (allChildFiles != null) {
            for (File childFile : allChildFiles) {
                if (childFile.isDirectory()) {
                    list.addAll(listFilesRecursively(childFile, suffix));
                }
            }
        }
        return list;
    }

    /**
     * 新建文件列表
     *
     * @param fileList 源列表
     * @param drawableId
     * @return List
     */
    public List<FileData> buildFileDataList(List<File> fileList, int drawableId) {
        // Returns null for a null or empty input, so every caller checks for null before addAll.
        List<FileData> fileDataList = null;
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                Logger.log("GalleryPresenter", "childFilePath=" + file.getAbsolutePath());
            }
            // 按修改时间排序
            if (fileList.size() > 1) {
                // Sorts the caller's list in place, newest first, with the same comparison as
                // loadFileData.
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        // 根据文件的修改时间将文件降序排序
                        if (file1.lastModified() < file2.lastModified()) {
                            return 1;
                        } else if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            // 封装数据源
            fileDataList = new ArrayList<>();
            for (File file : fileList) {
                FileData fileData = new FileData();
                fileData.setFile(file);
                fileData.setFileName(file.getName());
                fileData.setFileSize(FileUtils.formatFileSize(file
                    .length()));
                fileData.setTimestamp(dateFormat.format(new Date(file.lastModified())));
                fileData.setImageId(drawableId);
                fileDataList.add(fileData);
            }
            Logger.log("GalleryPresenter", "fileDataList.size()=" + fileDataList.size());
        }
        return fileDataList;
    }

    /**
     * Passing shouldRefresh as false skips the view callback, as exitSelectMode requests.
     */
    public synchronized void selectAll(boolean selected, boolean shouldRefresh) {
        for (int i = 0; i < fileList.size(); i++) {
            fileList.get(i).setSelected(selected);
        }
        if (shouldRefresh) {
            view.refreshList();
        }
    }

    /**
     * 相册单条删除
     *
     * @param adapterPosition
     */
    public void removeItem(int adapterPosition) {
        // The caller then notifies the adapter that this row was removed.
        deleteFile(adapterPosition);
    }

    /**
     * 删除文件
     *
     * @param position
     */
    public void deleteFile(int position) {
        // get throws for an invalid position before any file is touched.
        File deleteFile = fileList.get(position).getFile();
        // The result of delete is not checked, so the entry below is removed even if the file
        // remains.
        deleteFile.delete();
        FileUtils.scanFile(activity, deleteFile.getAbsolutePath());
        if (fileList.size() > position) fileList.remove(position);
    }

    /**
     * 分享
     *
     * @param position
     *
     * @return
     */
    public boolean share(int position) {
        // Only users passing this check can share; for the rest, false is returned so the long
        // press is not consumed.
        if (AppUtils.isUserTypeOneCheck()) {
            // 文件分享，仅支持图片
            File shareFile = fileList.get(position).getFile();
            String filePath = shareFile.getAbsolutePath();
            Logger.log("share_gallery", "filePath=" + filePath);
            // Only pictures are shared; a video returns false.
            if (!filePath.endsWith(".jpg")) {
                return false;
            }
            // A missing file still counts as handled: a toast is shown and true is returned.
            if (!shareFile.exists()) {
                showToast(activity.getString(R.string.file_does_not_exist_tip));
                return true;
            }
            OnekeyShare oks = new OnekeyShare();
            oks.setImagePath(filePath);
            oks.setSite(activity.getString(R.string.app_name));
            // 隐藏微信朋友圈
            oks.addHiddenPlatform(WechatMoments.NAME);
            // 启动分享GUI
            oks.show(activity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开文件：视频交给系统播放器，Android N及以上通过FileProvider提供Uri；
     * 图片在PicShowActivity中浏览
     *
     * @param position
     */
    public void openFile(int position) {
        // For a missing file only a toast is shown, and selectedPosition is left unchanged.
        // Otherwise the position is saved so dropOpenedFileIfMissing can drop the entry if the
        // file disappears while it is open.
        File file = fileList.get(position).getFile();
        if (!file.exists()) {
            showToast(activity.getString(R.string.file_does_not_exist_tip));
            return;
        }
        selectedPosition = position;
        // Videos go to whichever app handles ACTION_VIEW; every other file opens in
        // PicShowActivity.
        if (file.getName().endsWith(".mp4")) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // android7.0以上用FileProvider
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + activity.getString
                    (R
                    .string.file_provider_auth), file);
            } else {
                uri = Uri.fromFile(file);
            }
            Logger.log("GalleryPresenter", "FileProvider=" + (activity.getPackageName() + activity.getString(R.string
                .file_provider_auth)));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 授予读取Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type;
            if (file.getName().endsWith(".mp4")) {
                type = "video/*";
            } else {
                type = "image/*";
            }
            Logger.log("GalleryPresenter", "openFile >>> mimeType=" + type);
            intent.setDataAndType(uri, type);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, PicShowActivity.class);
            // Every path in the current list is passed with the tapped index, so the viewer can
            // start at that picture and page through the rest.
            ArrayList<String> pictureList = new ArrayList<>();
            for (FileData fileData : fileList) {
                pictureList.add(fileData.getFile().getAbsolutePath());
            }
            intent.putExtra("EXTRA_SELECTED_POSITION", position);
            intent.putStringArrayListExtra("EXTRA_SELECTED_LIST", pictureList);
            activity.startActivity(intent);
        }
    }

    /**
     * 返回界面时，若打开过的文件已不存在则从列表中移除
     */
    public void dropOpenedFileIfMissing() {
        // The guards cover three cases: nothing opened yet (-1), an empty list, or a position the
        // list has since shrunk past. Only when an entry still sits at that index and its file is
        // gone is it deleted and the list redrawn.
        if (selectedPosition!= -1 && fileList != null && fileList.size() > 0
                && selectedPosition < fileList.size()
                && !fileList.get(selectedPosition).getFile().exists()) {
            deleteFile(selectedPosition);
            view.refreshList();
        }
    }

    /**
     * 删除所有选中的文件
     */
    public void deleteSelectedFiles() {
        // Walks from the end so a removal never shifts entries still to be visited. With entries 1
        // and 3 selected in a list of 5, removing 3 first leaves entry 1 at index 1.
        for (int i = fileList.size()-1; i>=0; i--) {
            if (fileList.get(i).isSelected()) {
                deleteFile(i);
            }
        }
        view.refreshList();
        hideLoading();
    }

    public String getFileFilter() {
        return fileFilter;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public synchronized boolean isAllSelected() {
        // An empty list counts as not all selected, so the select-all button then calls
        // selectAll(true), which changes nothing.
        if (fileList.size() == 0) {
            return false;
        }
        for (int i=0; i<fileList.size(); i++) {
            if (!fileList.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }
}
