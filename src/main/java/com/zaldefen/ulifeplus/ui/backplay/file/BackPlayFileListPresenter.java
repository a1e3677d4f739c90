/*
 * Drives the playback file list for one device. It asks the device connection for a day's files
 * and downloads, deletes and opens them, then turns the asynchronous replies arriving in
 * onDevResult into view updates. dataList is the shared state: getFileList hands out the same list
 * object, and replies are mapped back to rows by index. List requests are gated by the requesting
 * flag, which onDevResult clears. A download is tracked through downloadPosition, which is reset
 * to -1 when the download ends or is stopped. Deletions remember their items in deleteList so the
 * reply can remove exactly those rows.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import app.core.sdk.device.entity.FileForDay;
import avplayer.media.core.AvRecorder;
import avplayer.media.core.type.RecordEvent;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BackPlayFileListPresenter extends BasePresenter<BackPlayFileView> {
    /**
     * Sent as the date of every getFileForDay request, and as the starting file name on a first
     * refresh.
     */
    private String fileDate;
    /**
     * Folder given to each new BackPlayData; setFileType builds it from the user name and
     * deviceId.
     */
    private String downloadDir;
    /**
     * Set when a list request goes out and cleared by any onDevResult reply, so a list request is
     * accepted again after any reply arrives.
     */
    private boolean requesting = false;
    /**
     * 1 means pictures and 0 means videos, matching the .jpg and .mp4 checks in onDevResult.
     */
    private int fileType = 1;
    private List<BackPlayData> dataList = new ArrayList<>();
    /**
     * Row being downloaded; it is -1 after a download ends or is stopped.
     */
    private int downloadPosition;
    private List<BackPlayData> deleteList = new ArrayList<>();
    /**
     * Refreshed from the device on each refreshFile call. It is passed into every new BackPlayData
     * and decides whether a finished download is re-recorded.
     */
    private int productType;

    public BackPlayFileListPresenter() {
        setFileType(1);
    }

    /**
     * 将录像文件改名为临时文件，再重新录制回原路径
     *
     * @param file 录像文件
     */
    private void playLocalFile(final File file) {
        restartLoading();
        // The file is renamed to its name plus _temp in the same folder, so a.mp4 becomes
        // a.mp4_temp. The temp file is then played through AvRecorder while the output is recorded
        // back to the original path. On the finish event the recorder is stopped and released, the
        // temp file is deleted, and the new file is passed to the media scanner.
        String fullPath = file.getAbsolutePath();
        String recFilePath = file.getParentFile().getAbsolutePath();
        String tempName = file.getName() + "_temp";
        String tempPath = recFilePath + File.separator + tempName;
        final File tempFile = new File(tempPath);
        file.renameTo(tempFile);
        final AvRecorder recorder = new AvRecorder();
        recorder.init();
        recorder.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEvent recordEvent, long time, long length) {
                if (RecordEvent.AVRetPlayRecRecordFinish == recordEvent) {
                    recorder.stopRecord();
                    recorder.release();
                    boolean delete = tempFile.delete();
                    Logger.log("I_avplayer", "del file::" + tempFile.getAbsolutePath() + "::" + delete);
                    FileUtils.scanFile(activity, fullPath);
                    // The recorder calls back on its own thread; the screen changes on the main one.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            notifyDownloadFinished();
                        }
                    });
                }
            }
        });
        // The temp file is opened as the source, and recording to the original path starts before
        // playback begins.
        recorder.openFile(true, tempPath, 0, -1);
        recorder.startRecord(fullPath, false, 12);
        recorder.startPlay(12);
    }

    /**
     * Builds one BackPlayData per entry, each pointed at the given folder, and puts the new items
     * ahead of the existing ones. The whole list is then sorted newest first by the numeric value
     * of getTime, so times 100 and 300 end up in the order 300, 100. A time that isn't a number
     * makes Long.parseLong throw during the sort.
     */
    private void addToDataList(List<FileForDay.FileEntry> fileEntrys, String path) {
        List<BackPlayData> backPlayDatas = new ArrayList<>();
        for (FileForDay.FileEntry fileEntry : fileEntrys) {
            BackPlayData backPlayData = new BackPlayData(fileEntry, productType);
            backPlayData.setFile(path);
            backPlayDatas.add(backPlayData);
        }

        // 新获取的录像文件添加到原文件列表的头部
        dataList.addAll(0, backPlayDatas);
        if (dataList.size() > 1)
            Collections.sort(dataList, new Comparator<BackPlayData>() {
                @Override
                public int compare(BackPlayData b1, BackPlayData b2) {
                    Long t1 = Long.parseLong(b1.getTime());
                    Long t2 = Long.parseLong(b2.getTime());

                    // Returns 1 when b1 is older, so larger times come first; < and > unbox the
                    // Longs, so the values are compared numerically.
                    if (t1 < t2)
                        return 1;
                    else if (t1 > t2)
                        return -1;
                    else
                        return 0;
                }
            });
    }

    private void notifyDownloadFinished() {
        // Does nothing if no download is tracked. Otherwise it redraws that one row and clears the
        // index, so a later end reply can't redraw it again.
        if (downloadPosition == -1) return;

        Logger.log("BackPlayFileListPresenter", "finishDownload");
        view.updateItem(downloadPosition);
        downloadPosition = -1;
    }

    /**
     * 获取回放文件列表
     *
     * @param fileType 文件类型 0 - 录像文件 1 - 照片
     */
    synchronized public void requestFileList(int fileType, String fileName, int pageSize, int direction) {
        // A call made while a reply is pending is dropped, not queued; synchronized makes the
        // check and the set of requesting atomic. refreshFile pages from the first item with
        // direction 0, and loadMore pages from the last item with direction 1.
        if (this.requesting)
            return;
        this.requesting = true;

        Logger.log("BackPlayFileListPresenter", "getFileList >>> fileType=" + fileType + " fileName=" + fileName + " pageNum=" + pageSize + " direction=" + direction);
        restartLoading();
        deviceConnection.getFileForDay(0, fileType, fileDate, pageSize, fileName, direction);
    }

    /**
     * 设置状态为对应index的数据为选中or未选中
     *
     * @param position
     * @param selected
     */
    public void setItemSelected(int position, boolean selected) {
        Logger.log("BackPlayFileListPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + selected);
        // Only the data changes; the view is not notified here.
        BackPlayData data = dataList.get(position);
        data.setSelected(selected);
    }

    @Override
    public void onPlatResult(PlatResult platResult) {
        // Only a null result has an effect, a failure toast; any other platform result is ignored.
        if (platResult == null) {
            Toast.makeText(activity, activity.getString(R.string.sofe_update_request_failed), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {
        // Every reply ends the loading state and frees requesting before anything else, whichever
        // command it answers.
        hideLoading();
        requesting = false;
        if (devResult == null) {
            Toast.makeText(activity, activity.getString(R.string.sofe_update_request_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        DevResult.DevCmd devCmd = devResult.getDevCmd();
        if (devCmd == DevResult.DevCmd.getFileForDay) {         // 获取文件列表结果
            Logger.log("BackPlayFileListPresenter", "devResult.getResponseCode()=" + devResult.getResponseCode());
            if (devResult.getResponseCode() != 0) {        // 请求结果错误
                // Code 2 refreshes the list without a toast; other nonzero codes show the mapped
                // error message first.
                if (devResult.getResponseCode() != 2) {
                    showToast(ErrorMessages.getMessage(devResult.getResponseCode()));
                }
                view.refreshList(true);
                return;
            }

            FileForDay fileForDay = ((GetFileForDayResult) devResult).getFileForDay();
            List<FileForDay.FileEntry> fileEntrys = fileForDay.files;            // 取出列表结果
            // An empty or null entry list returns without touching the view. Otherwise the
            // extension of the first entry decides for the whole batch: the files are kept only
            // when it matches the current fileType, .jpg for 1 and .mp4 for 0.
            if (fileEntrys != null && fileEntrys.size() > 0) {    // 列表结果走这里
                String firstfile = fileEntrys.get(0).fileName;

                //获取拍照文件
                String endwith = firstfile.substring(firstfile.lastIndexOf("."));
                if (fileType == 1 && ".jpg".equals(endwith)) {
                    addToDataList(fileForDay.files, downloadDir);
                    Logger.log("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + dataList.size());
                    view.refreshList(true);
                }
                //获取录像文件
                else if (fileType == 0 && ".mp4".equals(endwith)) {
                    addToDataList(fileForDay.files, downloadDir);
                    Logger.log("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + dataList.size());
                    view.refreshList(true);
                }
            }
            return;
        } else if (devCmd == DevResult.DevCmd.download) {        // 下载进度结果
            DownloadResult downloadResult = (DownloadResult) devResult;
            int retCode = downloadResult.getDownloadStatus();
            int progress = downloadResult.getProgress();
            Logger.log("BackPlayFileListPresenter", "getDownloadStatus()=" + retCode + " >>> getProgress()=" + progress);

            // Status 4 carries the file length in progress, which is stored on the downloading row
            // when above zero. Status 5 passes a progress value to the view. Any other status,
            // including 4 with a negative value, ends the download.
            if (4 == retCode && progress >= 0) {
                if (progress > 0) {
                    // 记录文件长度
                    dataList.get(downloadPosition).setFileLength(progress);
                }
                return;

            } else if (5 == retCode) {    // 更新进度
                view.updateDownloadProgress(progress);
                return;
            }

            // 下载结束
            view.onDownloadEnd();
            // Success is read from the item's isDownloaded flag, not from the status code. On
            // failure the partial file is removed and a toast is shown; either way the path is
            // then passed to the media scanner. With productType 2, a downloaded file is handed to
            // playLocalFile instead, which scans the file and finishes the download itself, hence
            // the early return.
            if (downloadPosition >= 0) {
                BackPlayData backPlayData = dataList.get(downloadPosition);
                if (!backPlayData.isDownloaded()) {
                    File file = backPlayData.getFile();
                    if (file != null && file.exists()) {      // 删除下载失败的文件
                        file.delete();
                    }
                    showToast(activity.getString(R.string.download_err));
                } else if (2 == productType) {
                    playLocalFile(backPlayData.getFile());
                    return;
                }
                FileUtils.scanFile(activity, backPlayData.getFile().getAbsolutePath());
            }
            notifyDownloadFinished();
            return;

        } else if (devCmd == DevResult.DevCmd.deleteFileFromDev) {   // 删除文件对应的返回结果
            Logger.log("BackPlayFileListPresenter", "deleteFileFromDev >>> mBackPlayDataList.size()=" + dataList.size());
            Logger.log("BackPlayFileListPresenter", "deleteFileFromDev >>> mDeleteBackPlayDataList.size()=" + deleteList.size() + " devResult.getResponseCode()=" + devResult.getResponseCode());
            // 请求错误，刷新列表
            if (devResult.getResponseCode() != 0) {
                // On a failed delete, both lists are cleared and the whole list is fetched again
                // from the start.
                dataList.clear();
                deleteList.clear();
                view.setDeleting(false);
                refreshFile(true);
                return;
            }
            // 删除对应的数据
            if (deleteList.size() > 0) {
                // Walks from the end so removing index i doesn't shift the indexes still to be
                // visited. With rows A, B, C and B deleted, C is redrawn at 2, B is removed at 1
                // and A is redrawn at 0. Matching uses indexOf, so it relies on BackPlayData's
                // equals.
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    if (deleteList.indexOf(dataList.get(i)) >= 0) {
                        dataList.remove(i);
                        view.removeItem(i);
                    } else {
                        view.updateItem(i);
                    }
                }
                deleteList.clear();
            }

            view.setDeleting(false);
            // When no rows are left, a new fetch is made, which refreshFile treats as a first
            // request.
            if (dataList.size() == 0) {
                refreshFile(false);
            }
        }
    }

    /**
     * 下拉刷新重新获取文件列表
     *
     * @param isFirstReq 是否第一次请求
     */
    public void refreshFile(boolean isFirstReq) {
        // productType is taken from the device before the request, so the reply builds items with
        // the current value. A first request or an empty list starts from fileDate with 0 and 0.
        // Otherwise it asks from the newest item's name with 1 and 0, and the returned entries are
        // merged in and re-sorted.
        Device camera = DeviceManager.getInstance().findDevice(deviceId);
        if (camera != null) {
            productType = camera.productType;
        }
        Logger.log("BackPlayFileListPresenter", "refreshFile >>> isFirstReq=" + isFirstReq);
        if (isFirstReq || dataList.size() == 0) {  // 第一次 刷新
            requestFileList(fileType, fileDate, 0, 0);
        } else {                                        // 刷新
            requestFileList(fileType, dataList.get(0).getFileName(), 1, 0);
        }
    }

    /**
     * 设置全部item选中状态
     */
    public void setAllItemSelected(boolean isSelected, boolean allSelected) {
        Logger.log("BackPlayFileListPresenter", "setAllItemSelectStatus");

        // Sets every item's flag; the view is redrawn here only when allSelected is true.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelected(isSelected);
        }

        if (allSelected)
            view.refreshList(false);
    }

    /**
     * 下载文件
     *
     * @param position
     */
    public void download(int position) {
        Logger.log("BackPlayFileListPresenter", "download >>> position=" + position);
        BackPlayData item = dataList.get(position);
        // The position is stored before the request because the later length, progress and end
        // replies are mapped to this row through it; starting another download replaces it. The
        // parent folder is created if missing so the target path can be written.
        downloadPosition = position;

        if (!item.getFile().getParentFile().exists()) {
            item.getFile().getParentFile().mkdirs();
        }
        Log.e("dev_user", "开始下载了: " + item.getFile().getAbsolutePath() + " : " + item.getFileName());
        deviceConnection.downloadFile(0, item.getFile().getAbsolutePath(), item.getFileName());
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    /**
     * 播放文件
     * @param position
     */
    public void openFile(int position) {
        // From Android N on, a FileProvider content URI is used, with the authority built from the
        // package name plus the file_provider_auth string, because plain file URIs can't be shared
        // with other apps there; older versions pass the file URI directly. Names ending in .mp4
        // open as video and all others as images.
        File file = dataList.get(position).getFile();
        if (!file.exists()) {
            showToast(activity.getString(R.string.file_does_not_exist_tip));
            return;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + activity.getString(R.string.file_provider_auth), file);
        } else {
            uri = Uri.fromFile(file);
        }
        Logger.log("GalleryPresenter", "FileProvider=" + activity.getPackageName() + activity.getString(R.string.file_provider_auth));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimeType = file.getName().endsWith(".mp4") ? "video/*" : "image/*";
        Logger.log("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
        intent.setDataAndType(uri, mimeType);
        activity.startActivity(intent);
    }

    /**
     * 设置文件类型、相应下载目录
     */
    public void setFileType(int type) {
        fileType = type;
        // Type 1 uses the picture folder and any other value the record folder, both keyed by user
        // name and deviceId. Items already in dataList keep their old folder.
        downloadDir = type == 1 ? FileUtils.getPictureDir(com.zaldefen.ulifeplus.UlifeplusApp.instance.userInfo.userName, deviceId) : FileUtils.getRecordDir(com.zaldefen.ulifeplus.UlifeplusApp.instance.userInfo.userName, deviceId);
        Logger.log("BackPlayFileListPresenter", "setFileType >>> downloadFileParentPath=" + downloadDir);
    }

    /**
     * 停止下载
     */
    public void stopDownload(int position) {
        Logger.log("BackPlayFileListPresenter", "stopDownload");
        // 停止下载
        deviceConnection.stopDownload(0);
        File file = dataList.get(position).getFile();
        if (file != null && file.exists())
            file.delete();
        downloadPosition = -1;
    }

    /**
     * 删除选中的回放文件
     */
    public void deleteSelectedFiles() {
        restartLoading();

        // Selected items go into deleteList, which the reply uses to remove rows, and their names
        // go into the request. With nothing selected, no request is sent and the loading and
        // deleting states end at once.
        List<String> deleteFileNames = new ArrayList<>();
        deleteList.clear();

        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i).isSelected()) {
                BackPlayData backPlayData = dataList.get(i);
                deleteList.add(backPlayData);
                deleteFileNames.add(backPlayData.getFileName());
            }
        }

        Logger.log("BackPlayFileListPresenter", "deleteSelectedFile >>> deleteFileNames.size()=" + deleteFileNames.size());
        if (deleteFileNames.size() > 0)
            deviceConnection.deleteFiles(0, deleteFileNames);
        else {
            hideLoading();
            view.setDeleting(false);
            view.refreshList(true);
        }
    }

    public List<BackPlayData> getFileList() {
        return dataList;
    }

    public int getFileType() {
        return fileType;
    }

    public int getIconRes() {
        // Type 1 shows the picture icon and any other type the video icon.
        return fileType == 1 ? R.drawable.ic_picture : R.drawable.ic_video;
    }

    public boolean isAllSelected() {
        // An empty list counts as not all selected.
        if (dataList.size() == 0) return false;

        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).isSelected()) return false;
        }

        return true;
    }

    public void loadMore() {
        Logger.log("BackPlayFileListPresenter", "loadMore");
        // Pages from the last, oldest item after the newest-first sort, so it requires at least
        // one item in the list.
        requestFileList(fileType, dataList.get(dataList.size() - 1).getFileName(), 1, 1);
    }
}
