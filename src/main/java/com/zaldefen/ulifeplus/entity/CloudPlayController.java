package com.zaldefen.ulifeplus.entity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.ui.cloud.play.PlaybackListener;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayControlView;
import com.zaldefen.ulifeplus.util.CloudFileDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import avplayer.media.core.type.RecordEvent;
import debug.log.util.core.Logger;

/**
 * Plays cloud recordings in the screen's player: a seek asks the listener for the clips from that time on
 * (onPlaybackRange type 1), the clips that come back are fetched one after another from the object store into
 * the play directory, the first is played from the seek time and the rest are appended as they arrive. A cut
 * asks for the clips of a range (type 2).
 */
public class CloudPlayController implements AvPlayerCodec.OnRecCallBack {
    private static final int PLAY = 1, CUT = 2;

    private final PlaybackListener listener;
    private final TFPlayControlView view;
    private final String playDir;
    private final String previewPath;
    private final List<CloudPlayInfo> playInfos = new ArrayList<>();
    private OSS ossClient;
    private CloudFileDownloadTask downloadTask;
    private int nextDownload;
    private int played;
    private long seekTime = -1;
    private boolean stopped;
    private boolean paused;
    private String currentFilePath;

    public CloudPlayController(PlaybackListener listener, TFPlayControlView view, String playDir, String previewPath) {
        this.listener = listener;
        this.view = view;
        this.playDir = playDir;
        this.previewPath = previewPath;
        new File(playDir).mkdirs();
    }

    private CloudMediaPlayer player() {
        return view.getPlayerView();
    }

    public void setOssData(Context context, OssInfo ossInfo) {
        OSSLog.disableLog();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000);
        conf.setSocketTimeout(10 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(5);
        ossClient = new OSSClient(context, ossInfo.getEndPoint(),
                new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken()), conf);
    }

    public OSS getOSSClient() {
        return ossClient;
    }

    /** Gives each clip its local file and a signed url; false when no url can be signed. */
    private boolean prepare(CloudPlayInfo info) {
        info.setFilePath(playDir + File.separator + info.getStartTime() + ".mp4");
        info.setPicPath(playDir + File.separator + info.getStartTime() + ".jpg");
        if (ossClient == null) return false;
        try {
            info.setUrl(ossClient.presignConstrainedObjectURL(info.getBucket(), info.getKey(), 60 * 60));
            if (!TextUtils.isEmpty(info.getPicKey())) {
                info.setPicUrl(ossClient.presignConstrainedObjectURL(info.getBucket(), info.getPicKey(), 60 * 60));
            }
            return true;
        } catch (ClientException e) {
            Logger.error("CloudPlayController", "presign failed: " + e);
            return false;
        }
    }

    /** Plays from a time (epoch seconds): drops what is queued and asks for the clips from there on. */
    public void seekTo(long time) {
        cancelDownload();
        synchronized (playInfos) {
            playInfos.clear();
            nextDownload = 0;
            played = 0;
        }
        seekTime = time;
        listener.onPlaybackRange(PLAY, time, -1);
    }

    /** Asks for the clips between two times, to cut a video from. */
    public void getCutPlayFileList(long from, long to) {
        listener.onPlaybackRange(CUT, from, to);
    }

    /** The clips (with local paths and signed urls) as JSON for the save-video screen; null when there are none. */
    public String getPlayInfo(List<CloudPlayInfo> list) {
        if (list == null || list.isEmpty()) return null;
        for (CloudPlayInfo info : list) prepare(info);
        return new Gson().toJson(list);
    }

    /** Queues the clips of a play request and starts fetching them. */
    public void addPlayInfoList(List<CloudPlayInfo> list, int type, long startTime) {
        if (stopped || type != PLAY || startTime != seekTime) return;
        synchronized (playInfos) {
            for (CloudPlayInfo info : list) {
                if (!isQueued(info) && prepare(info)) playInfos.add(info);
            }
        }
        downloadNext();
    }

    /** Whether a clip starting at the same time is queued already (answers to two seeks can overlap). */
    private boolean isQueued(CloudPlayInfo info) {
        for (CloudPlayInfo queued : playInfos) {
            if (queued.getStartTime() == info.getStartTime()) return true;
        }
        return false;
    }

    private void downloadNext() {
        final CloudPlayInfo info;
        synchronized (playInfos) {
            if (stopped || nextDownload >= playInfos.size() || (downloadTask != null && downloadTask.isAlive())) return;
            info = playInfos.get(nextDownload++);
        }
        List<CloudPlayInfo> one = new ArrayList<>();
        one.add(info);
        downloadTask = new CloudFileDownloadTask(null, one, new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean success, CloudPlayInfo cloudPlayInfo) {
                if (success && !stopped) play(cloudPlayInfo);
                downloadTask = null;
                downloadNext();
                return true;
            }
        });
        downloadTask.start();
    }

    private void play(CloudPlayInfo info) {
        CloudMediaPlayer player = player();
        if (player == null) return;
        synchronized (playInfos) {
            if (played++ == 0) {
                currentFilePath = info.getFilePath();
                player.setOnRecCallBack(this);
                int offset = (int) Math.max(0, seekTime - info.getStartTime());
                player.seekAndPlay(info.getFilePath(), offset);
                if (paused) player.pause();
            } else {
                info.setCorrupted(!player.addPlayPath(info.getFilePath()));
            }
        }
    }

    @Override
    public void recCallBack(RecordEvent event, long arg1, long arg2) {
        if (event == RecordEvent.AVRetPlayRecFinish && !stopped) {
            // The last queued clip has been played: go on from where it ended.
            synchronized (playInfos) {
                if (played < playInfos.size() || playInfos.isEmpty()) return;
                seekTime = playInfos.get(playInfos.size() - 1).getEndTime();
            }
            seekTo(seekTime);
        }
    }

    /** Starts (or goes on with) playback at the pointer's time. */
    public void startToPlay() {
        stopped = false;
        CloudMediaPlayer player = player();
        if (player != null && currentFilePath != null && player.getPlayerStatus() == 3) {
            player.resume();
        } else {
            seekTo(view.getCurrentTime());
        }
    }

    /** Nothing was recorded from the requested time on: the timeline goes back to now. */
    public void setCanBackCurrentTime() {
        view.backToCurrentTime();
    }

    public void setPause(boolean pause) {
        paused = pause;
        CloudMediaPlayer player = player();
        if (player == null || currentFilePath == null) return;
        if (pause) player.pause();
        else player.resume();
    }

    public void resumeController() {
        stopped = false;
    }

    /** Saves the picture being shown (the player's setPlayPath writes it there). */
    public void saveCapture(String savePath) {
        CloudMediaPlayer player = player();
        if (player == null || currentFilePath == null) return;
        player.setPlayPath(savePath);
    }

    private void cancelDownload() {
        CloudFileDownloadTask task = downloadTask;
        if (task != null) task.cancel();
        downloadTask = null;
    }

    public void stopController() {
        stopped = true;
        cancelDownload();
        CloudMediaPlayer player = player();
        if (player != null) player.stop();
        synchronized (playInfos) {
            playInfos.clear();
            nextDownload = 0;
            played = 0;
        }
        currentFilePath = null;
    }

    public void destroyController() {
        stopController();
        CloudMediaPlayer player = player();
        if (player != null) player.release();
    }
}
