/*
 * Saves a chosen stretch of recorded video to an .mp4 file, taken either from cloud recordings or
 * from a device's SD card. setExtraInfo must run first: it picks the mode, loads the cloud segment
 * list or builds the SD-card player, and caps the length the user can choose. initWheelData and
 * reloadSecondWheel fill the minute and second pickers, and the user's choices land in minute and
 * second. saveVideo uses that length: the cloud path downloads segments, joins them into a temp
 * file and cuts the clip with the media player, while the SD path streams the device's recording
 * into the file. Each path that finishes reports through notifySaveResult, which shows the result
 * on the UI thread and leaves the screen.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.BasePlayer;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.media.player.CloudMediaPlayerImpl;
import com.zaldefen.media.player.PlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;
import sdk.core.device.net.connection.DeviceConnection;
import debug.log.util.core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SaveVideoPresenter extends BasePresenter<SaveVideoView> {

    private Device device;
    private List<CloudPlayInfo> cloudPlayInfoList;

    /**
     * 0 selects cloud recordings and any other value selects SD-card playback; this value chooses
     * the branch in setExtraInfo, saveVideo, detach and cleanup.
     */
    private int backPlayMode;
    private CloudMediaPlayer player;
    /**
     * Upper bound for the clip in seconds: 600 in cloud mode, lowered to 30 in SD-card mode by
     * setExtraInfo.
     */
    private int maxDuration = 10 * 60;
    /**
     * Chosen clip length as minutes plus seconds, 0:20 by default; computeTotalTime may lower
     * second.
     */
    private int minute = 0;
    private int second = 20;
    /**
     * Seconds from indicateTime to the event end, capped at maxDuration; it sets the ranges of
     * both pickers.
     */
    private int totalTime = 0;
    /**
     * Clip start in epoch seconds; it is multiplied by 1000 wherever it becomes a Date.
     */
    private long indicateTime;
    /**
     * While true, indicateTime keeps the value from the intent; when false, setExtraInfo moves it
     * to the first cloud segment or to the event start.
     */
    protected boolean indicateFromStart = true;
    private CloudFileDownloadTask downloadTask;
    /**
     * Successful downloads in the current run; mergeFiles starts once this equals the segment
     * count.
     */
    private int downloadedCount = 0;

    /**
     * Joined cloud segments before cutting; cleanup deletes it.
     */
    private File tempFile;
    private File saveFile;
    private BasePlayer tfPlayer;
    private DeviceConnection connection;

    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String result, DevResult devResult) {

    }

    private Device.SubDevice subDevice;
    private long cameraEventStartTime;
    private long cameraEventEndTime;

    public void setExtraInfo(Intent intent) {
        backPlayMode = intent.getIntExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 0);
        indicateTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", 0);
        cameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        // The event end defaults to 20 when the extra is absent.
        cameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        device = DeviceManager.getInstance().findDevice(deviceId);

        Logger.log("CloudSaveVideoPresenter", "setExtraInfo >>> mBackPlayMode=" + backPlayMode + " >>> mIndicateTime=" + indicateTime + " >>> mCameraEventStartTime=" + cameraEventStartTime + " >>> mCameraEventEndTime=" + cameraEventEndTime + " >>> mTotalTime=" + totalTime);
        if (backPlayMode == 0) {
            //设置云录。
            String json = PreferenceUtils.getString("EXTRA_CLOUD_PLAY_INFO", (String) null);
            // The TypeToken keeps the generic element type, so Gson builds CloudPlayInfo objects
            // rather than maps.
            cloudPlayInfoList = new Gson().fromJson(json, new TypeToken<List<CloudPlayInfo>>() {
            }.getType());
            Logger.log("CloudSaveVideoPresenter", "setExtraInfo >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());

            if (!indicateFromStart) { //从最前面的
                indicateTime = cloudPlayInfoList.get(0).getStartTime();
            }
        } else {
            subDevice = device.findSubDeviceByChannel(channel);
            //SD卡的录像回放

            if (!indicateFromStart) { //从当前剪切位置
                indicateTime = cameraEventStartTime;
            }
            // 只能剪切最多30秒的视频
            maxDuration = 30;

            // The SD player reacts only to the end of the recording: it stops itself and reports
            // saveFile, which saveVideo sets before playback is requested.
            tfPlayer = new BasePlayer(device.productType) {
                @Override
                public void onCallback(FrameType type, byte[] bytes, String msg) {
                    if (type == FrameType.TF_RECORD_FINISH) {
                        stop();
                        if (saveFile != null) {
                            notifySaveResult(saveFile);
                        }
                    }
                }

                @Override
                public void onFirstVideoFrame() {

                }

                @Override
                public void onPlayState(int state) {

                }

                @Override
                public void onFrameInfo(int width, int height, int fps) {

                }

                @Override
                public void onRecordProgress(RecordEvent recordEvent, long unit, long cur) {

                }
            };
            tfPlayer.setStreamType(PlayView.StreamType.TFRecStream);
        }

        // Example: event end 1000 and start 990 give 10 seconds; computeTotalTime then applies the
        // cap and lowers the default 20-second length to 10.
        totalTime = (int) (cameraEventEndTime - indicateTime);

        computeTotalTime();
    }

    //Step1: 下载云录
    //Step2: 拼接云录到一个文件
    public void saveVideo(String saveName) {
        Logger.log("CloudSaveVideoPresenter", "saveVideo >>> saveName=" + saveName);
        // An empty name ends the call here with a toast, before loading starts or any file is
        // touched.
        if (TextUtils.isEmpty(saveName)) {
            showToast(activity.getString(R.string.title_name_is_empty_notice));
            return;
        }

        restartLoading();

        Logger.log("CloudSaveVideoPresenter", "saveVideo >>> mBackPlayMode=" + backPlayMode);

        saveFile = new File(FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, deviceId) + File.separator + saveName + ".mp4");

        // Clip length in seconds, e.g. 1 minute 15 seconds gives 75.
        int duration = minute * 60 + second;
        //1.下载云录
        //2.保存文件
        if (saveFile.exists()) {
            // An older file with the same name is removed, so the existence check in
            // notifySaveResult only sees output from this run.
            FileUtils.deleteFile(saveFile);

        }

        if (backPlayMode == 0) { //云录
            // Any earlier download or conversion is stopped before a new run starts.
            if (downloadTask != null) {
                downloadTask.cancel();
            }

            if (player != null) {
                player.stop();
            }

            //需要合并云录文件, 并生产裁切后的文件
            downloadCloudFiles(saveFile, duration);
        } else {
            //SD卡录像
            if (connection == null) {
                // The device stream is opened on the first save and reused after that; detach
                // stops it.
                connection = device.getConnection();
                int timeStamp = (int) (System.currentTimeMillis() / 1000);
                // The time zone is sent as whole hours from UTC plus 24, e.g. UTC+8 gives 32;
                // integer division drops fractional offsets.
                int tz = (TimeZone.getDefault().getRawOffset() / 3600000) + 24;
                connection.startVideo(channel, 4, device.getStreamPsw(), timeStamp, tz, tfPlayer);
            }
            // The player is started and pointed at saveFile before playback is requested.
            tfPlayer.start();
            tfPlayer.setFilePath(saveFile.getAbsolutePath(), 1);
            // Requests duration seconds of recording starting at indicateTime, passing the
            // sub-device id, or an empty string when no sub-device matched the channel.
            deviceConnection.playTfRecord(channel, (int) indicateTime, 2, duration, device.productType == 2 ? (subDevice != null ? subDevice.subId : "") : (subDevice != null ? subDevice.subId : ""));
        }

    }


    @Override
    public void detach() {
        // Only SD-card mode holds a device stream, and it is stopped before the base detach runs.
        if (backPlayMode != 0) {
            //停止sd录像回放
            if (connection != null)
                connection.stopVideo(channel, 4, tfPlayer);
            tfPlayer.stop();
        }
        super.detach();
    }

    /**
     * Throws NumberFormatException on non-numeric text; unlike setSecond it does not refresh the
     * time label, which updates when reloadSecondWheel runs.
     */
    public void setMinute(String minute) {
        this.minute = Integer.parseInt(minute);
    }

    public void setSecond(String second) {
        this.second = Integer.parseInt(second);
        view.showTime(formatTime());
    }

    /**
     * Builds the mode prefix, the device name (or a fallback string), the start time as
     * -HHmmss-MM-dd-yyyy, and then the length in seconds with an S suffix, e.g.
     * TF-<name>-<time>-30S.
     */
    public String buildSaveName() {
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(backPlayMode == 0 ? "CLOUD" : "TF");
        nameBuilder.append("-");
        nameBuilder.append(device != null ? device.deviceName : activity.getString(R.string.old_device));
        nameBuilder.append(DateUtils.formatDate(new Date(indicateTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")));
        nameBuilder.append("-");
        nameBuilder.append(minute * 60 + second);
        nameBuilder.append("S");
        return nameBuilder.toString();
    }

    public String formatStartTime() {
        return DateUtils.formatDate(new Date(indicateTime * 1000), new SimpleDateFormat("HH:mm:ss yyyy/MM/dd"));
    }

    /**
     * Fills both pickers from totalTime and selects the current values: minutes run from 0 to
     * totalTime/60 with a cap of 10, and seconds run from 1 (or 0 once a minute is chosen) up to
     * totalTime with a cap of 59.
     */
    public synchronized void initWheelData() {
        //10分钟钟
        int maxMinute = Math.min(totalTime / 60, 10);
        List<String> minutes = new ArrayList<>();
        List<String> seconds = new ArrayList<>();

        Logger.log("CloudSaveVideoPresenter", "loadDefaultWheelViewData >>> maxMinute=" + maxMinute);

        for (int minute = 0; minute <= maxMinute; minute++) {
            minutes.add(String.valueOf(minute));
        }

        int minSecond = minute == 0 ? 1 : 0;
        int maxSecond = Math.min(totalTime + 1, 60);
        // When totalTime is 0 the range from 1 to 1 would be empty, so it is widened to hold just
        // 1.
        if (minSecond == maxSecond) {
            maxSecond += 1;
        }

        Logger.log("CloudSaveVideoPresenter", "loadDefaultWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);

        for (int second = minSecond; second < maxSecond; second++) {
            seconds.add(String.valueOf(second));
        }
        // indexOf gives -1 when the current value is not in a list.
        view.setWheelData(minutes, seconds, minutes.indexOf(String.valueOf(minute)), seconds.indexOf(String.valueOf(second)));
        view.showTime(formatTime());
    }

    private String formatTime() {
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Frees cloud-mode resources only; detach handles SD-card mode.
     */
    public void cleanup() {
        if (backPlayMode == 0) { //云录
            if (downloadTask != null) {
                downloadTask.cancel();
            }

            if (player != null) {
                player.release();
            }

            if (tempFile != null) {
                FileUtils.deleteFile(tempFile);
            }
        }
    }

    /**
     * 每次的最大值是60秒
     */
    public synchronized void reloadSecondWheel() {
        // Seconds left after the chosen whole minutes, e.g. totalTime 90 with minute 1 gives 31,
        // so the choices are 0 to 30; with minute 0 the cap of 59 applies instead.
        int mod = minute * 60;
        int maxSecond = Math.min(totalTime + 1 - mod, 60);
        int minSecond = minute == 0 ? 1 : 0;
        // Each change of minute resets the selected second to the lowest choice.
        second = minSecond;
        List<String> seconds = new ArrayList<>();

        // This is the same widening as in initWheelData, so meeting bounds still give one entry.
        if (minSecond == maxSecond) {
            maxSecond += 1;
        }

        Logger.log("CloudSaveVideoPresenter", "reloadSecondWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);

        for (int second = minSecond; second < maxSecond; second++) {
            seconds.add(String.valueOf(second));
        }

        view.setSecondWheelData(seconds, seconds.indexOf(String.valueOf(second)));
        view.showTime(formatTime());
    }

    private void computeTotalTime() {
        // Caps the length at maxDuration, e.g. a 45-second SD event becomes 30.
        if (totalTime >= maxDuration) {
            totalTime = maxDuration;
        }

        if (totalTime < second) {//例如总时长7秒，那么second应该=7而不是=20
            second = totalTime;
        }
        Logger.log("CloudSaveVideoPresenter", "computeTotalTime >>> totalTime >>> " + totalTime);
    }

    //下载云录。
    private void downloadCloudFiles(final File saveFile, final int totalTime) {
        downloadedCount = 0;
        Logger.log("CloudSaveVideoPresenter", "downloadFile >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());
        Logger.log("CloudSaveVideoPresenter", "downloadFile >>> mIndicateTime=" + indicateTime);
        Logger.log("CloudSaveVideoPresenter", "downloadFile >>> totalTime=" + totalTime);


        // Walks the segments in order until one ends at least totalTime seconds after
        // indicateTime; the kept list ends after that segment but starts at the first one.
        // Example: segments 100-160 and 160-220, start 130, length 60: the first gives 30 < 60 and
        // the second gives 90 >= 60, so index is 2 and both segments are kept.
        int index = -1;
        for (int i = 0; i < cloudPlayInfoList.size(); i++) {
            CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(i);
            Logger.log("CloudSaveVideoPresenter", "downloadFile >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime());
            Logger.log("CloudSaveVideoPresenter", "downloadFile >>> (cloudPlayInfo.getEndTime() - mIndicateTime)=" + (cloudPlayInfo.getEndTime() - indicateTime));
            if ((cloudPlayInfo.getEndTime() - indicateTime) >= totalTime) {
                index = i + 1;
                break;
            }
        }

        Logger.log("CloudSaveVideoPresenter", "downloadFile >>> index=" + index + " >>> mCloudPlayInfoList.size()=" + cloudPlayInfoList.size());
        if (index == -1) {
            // No segment reaches far enough; saveVideo already deleted saveFile, so this reports a
            // failure.
            notifySaveResult(saveFile);
            return;
        }
        final List<CloudPlayInfo> list = cloudPlayInfoList.subList(0, index);
        Logger.log("CloudSaveVideoPresenter", "downloadFile >>> totalTime=" + totalTime);
        Logger.log("CloudSaveVideoPresenter", "downloadFile >>> index=" + index + " >>> ListTotalTime=" + (list.get(list.size() - 1).getEndTime() - list.get(0).getStartTime()));

        downloadTask = new CloudFileDownloadTask(null, list, new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isOk, CloudPlayInfo cloudPlayInfo) {
                // The merge runs only after every segment in the sublist has reported success; one
                // failure reports the save and returns false to the task.
                if (isOk) {
                    downloadedCount++;
                    if (downloadedCount == list.size()) {
                        mergeFiles(saveFile, totalTime, list);
                    }
                } else {
                    notifySaveResult(saveFile);
                    return false;
                }

                return true;
            }
        });
        downloadTask.start();
    }

    /**
     * Joins the downloaded segment files byte for byte into temp.mp4 in the cloud directory, then
     * cuts the clip out of it.
     */
    private void mergeFiles(final File saveFile, final int totalTime, List<CloudPlayInfo> list) {
        String path = FileUtils.getCloudDirPath(UlifeplusApp.instance.userInfo.userName, deviceId);
        tempFile = new File(path + File.separator + "temp.mp4");
        Logger.log("CloudSaveVideoPresenter", "mergeFile >>> saveFile.getAbsolutePath()=" + saveFile.getAbsolutePath());
        Logger.log("CloudSaveVideoPresenter", "mergeFile >>> mTempFile.getAbsolutePath()=" + tempFile.getAbsolutePath());
        OutputStream os = null;
        // Offset in seconds of the clip start within the joined file, measured from the first
        // segment's start; in the example above it is 30.
        int seekTto = (int) (indicateTime - list.get(0).getStartTime());

        try {
            os = new FileOutputStream(tempFile);
            for (int i = 0; i < list.size(); i++) {
                CloudPlayInfo cloudPlayInfo = list.get(i);
                File file = new File(cloudPlayInfo.getFilePath());
                // A segment whose file is missing or unreadable is skipped, so the joined file can
                // be shorter than the list.
                if (FileUtils.isFileExists(file)) {
                    byte[] bytes = readFileBytes(file);

                    if (bytes != null) {
                        os.write(bytes);
                        os.flush();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // A failed write leaves no temp file, which sends the flow to the failure report
            // below.
            FileUtils.deleteFile(tempFile);
            e.printStackTrace();
        } catch (IOException e) {
            FileUtils.deleteFile(tempFile);
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (FileUtils.isFileExists(tempFile)) {
            convertVideo(tempFile, saveFile, seekTto, totalTime);
        } else {
            notifySaveResult(saveFile);
        }
    }

    /**
     * Cuts duration seconds from inFile, starting startTime seconds in, and writes them to outFile
     * through the media player, which is reused across saves. The result is reported only when the
     * player signals that recording has finished.
     */
    private void convertVideo(final File inFile, final File outFile, int startTime, int duration) {
        FileUtils.deleteFile(outFile);

        if (player == null) {
            player = new CloudMediaPlayerImpl();
        }

        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecordEvent type, long data, long flag) {
                Logger.logAll(new Object[]{"CloudSaveVideoPresenter", "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag});
                // Any other record event is only logged.
                switch (type) {
                    case AVRetPlayRecRecordFinish:
                        notifySaveResult(outFile);
                        break;
                }
            }
        });

        Logger.log("CloudSaveVideoPresenter", "convertVideo >>> seekTo=" + startTime);
        Logger.log("CloudSaveVideoPresenter", "convertVideo >>> totalTime=" + duration);
        player.startRecord(inFile.getAbsolutePath(), outFile.getAbsolutePath(), startTime, duration);
    }

    /**
     * Loads the whole file into memory through a 10 KB buffer and returns its bytes, or null on
     * any read error, including a file that cannot be opened.
     */
    private byte[] readFileBytes(File file) {
        Logger.log("CloudSaveVideoPresenter", "getDataFromFile >>> path=" + file.getAbsolutePath());
        byte[] buffer = new byte[10240];
        InputStream is = null;
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream();
            is = new FileInputStream(file);
            int len;
            while ((len = is.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
            // The buffer variable is reused to return the collected bytes.
            buffer = bo.toByteArray();
        } catch (IOException e) {
            buffer = null;
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Runs on the UI thread and judges success only by whether the file exists: a saved file is
     * passed to the media scanner and its path is shown, while a failure shows a message and
     * deletes any leftover file. In both cases a back press then leaves the screen.
     */
    private void notifySaveResult(final File file) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (FileUtils.isFileExists(file)) {
                    FileUtils.scanFile(activity, file.getAbsolutePath());
                    showToast(activity.getString(R.string.save_video_path) + file.getAbsolutePath());
                } else {
                    showToast(activity.getString(R.string.message_save_failed));
                    FileUtils.deleteFile(file);
                }
                activity.onBackPressed();
            }
        });
    }

}
