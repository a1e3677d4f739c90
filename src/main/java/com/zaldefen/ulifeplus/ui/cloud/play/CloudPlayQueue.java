/*
 * Fetches cloud clips in list order and feeds them to a player as each download finishes.
 * addPlayInfos appends infos under the playInfos lock and calls downloadNext, which fills one
 * info's local .mp4 and .jpg paths under basePath and its signed video and picture URLs, then runs
 * a CloudFileDownloadTask on TaskExecutor. The task's listener passes a successful file to
 * playNext and then starts the next download, so the downloads run as a chain. initOss must run
 * first so presignUrl has a client. release sets the released flag that every entry point checks,
 * cancels the current task and clears the list.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.media.player.CloudMediaPlayerImpl;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import app.core.sdk.common.thread.TaskExecutor;
import com.zaldefen.ulifeplus.util.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.util.FileUtils;

import avplayer.media.core.type.RecordEvent;
import debug.log.util.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Downloads cloud clips one at a time in list order. The first valid clip goes to the host (or,
 * without one, is played by the queue's own player) and later ones are appended to the player.
 */
public class CloudPlayQueue {

  /**
   * Guarded by its own monitor, which downloadNext, playNext and release lock, since the download
   * listener and player callbacks reach it from other threads.
   */
  private List<CloudPlayInfo> playInfos = new ArrayList<>();
  private CloudFileDownloadTask downloadTask;
  private String basePath;
  /**
   * Index of the next info to hand to playNext; the download listener advances it only when
   * playNext accepts a file, so a clip whose file was missing is tried again after the next
   * successful download.
   */
  private int playedCount = 0;
  /**
   * Index of the next info to download; downloadNext stops at -1 and at the end of the list, and
   * advances it inside the lock before the task starts.
   */
  private int nextDownloadIndex = 0;
  /**
   * Path of the clip at index 0, passed to the host's showMessage when the player reports the
   * record finished.
   */
  private String currentFilePath;
  private Timer timer;
  private CloudMediaPlayer player;
  /**
   * Volatile because player and download callbacks on other threads read it after release sets it.
   */
  private volatile boolean released = false;

  /**
   * Set only by the host constructor; when present, the first clip goes to onFileReady instead of
   * straight to the player.
   */
  QueuePlayerHost host;

  /**
   * Builds its own player; on each AVRetPlayRecFinish it calls playNext with playedCount and then
   * increments playedCount, whatever playNext returned.
   */
  public CloudPlayQueue(TFPlayHandle handle, RecordListView listView, String baspath) {
    timer = new Timer();
    basePath = baspath;
    player = new CloudMediaPlayerImpl();
    player.setOnRecCallBack(
        new AvPlayerCodec.OnRecCallBack() {
          @Override
          public void recCallBack(RecordEvent type, long data, long flag) {
            // Events after release are dropped, since by then the list is cleared and player is
            // null.
            if (released) {
              return;
            }

            Logger.log("timeline", "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);
            switch (type) {
              case AVRetPlayRecFinish:
                playNext(playedCount);
                playedCount++;
                break;
              default:
                break;
            }
          }
        });
  }

  /**
   * Uses the host's player rather than creating one; the finish event here only passes
   * currentFilePath to the host's showMessage and does not advance playback.
   */
  public CloudPlayQueue(String path, final QueuePlayerHost host) {
    this.host = host;
    basePath = path;
    player = host.getPlayer();
    player.setOnRecCallBack(
        new AvPlayerCodec.OnRecCallBack() {
          @Override
          public void recCallBack(RecordEvent type, long data, long flag) {
            if (released) {
              return;
            }
            Logger.log("timeline", "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);
            switch (type) {
              case AVRetPlayRecFinish:
                host.showMessage(currentFilePath);
                break;
              default:
                break;
            }
          }
        });
  }

  /** 设置云端文件URL访问认证(STS)、BUCKET和KEY,获取文件的访问URL */
  private String presignUrl(String key, String bucket) {
    OSS client = getOssClient();
    try {
      if (client != null) {
        // The URL stays valid for 60 * 60 = 3600 seconds; with no client yet, or on a
        // ClientException, null is returned and stored as the info's URL.
        return client.presignConstrainedObjectURL(bucket, key, 60 * 60);
      }
    } catch (ClientException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The infos are changed in place, so the entries kept in playInfos get the same paths and URLs
   * as the returned list.
   */
  private List<CloudPlayInfo> presignAll(CloudPlayInfo... cloudPlayInfos) {
    List<CloudPlayInfo> list = new ArrayList<>();
    for (CloudPlayInfo info : cloudPlayInfos) {
      prepareInfo(info, true);
      list.add(info);
    }
    return list;
  }

  /**
   * ossClient is static, so every queue shares the client from the latest initOss.
   */
  private synchronized void setOssClient(OSS client) {
    ossClient = client;
  }

  private void prepareInfo(CloudPlayInfo cloudPlayInfo, boolean withUrl) {
    // Local names come from the start time, so an info starting at 1600 gets basePath/1600.mp4 and
    // basePath/1600.jpg; two infos with the same start time share files.
    cloudPlayInfo.setFilePath(basePath + File.separator + cloudPlayInfo.getStartTime() + ".mp4");
    cloudPlayInfo.setPicPath(basePath + File.separator + cloudPlayInfo.getStartTime() + ".jpg");
    if (withUrl) {
      String url = presignUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
      String picUrl = presignUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
      cloudPlayInfo.setUrl(url);
      cloudPlayInfo.setPicUrl(picUrl);
    }
  }

  private void submitThread(Thread thread) {
    TaskExecutor.getInstance().execute(thread);
  }

  /**
   * Starts one download and returns; the listener calls this again when the task reports, so
   * downloads chain until the index passes the end, and a later addPlayInfos resumes from there.
   */
  private void downloadNext() {
    if (released) {
      return;
    }
    synchronized (playInfos) {
      Logger.log("TFMessageController", "startDownloadPlayFile >>> mNextDownloadIndex=" + nextDownloadIndex);
      if (nextDownloadIndex == -1) {
        return;
      }
      if (nextDownloadIndex >= playInfos.size()) {
        return;
      }

      // The index advances before the task runs, so a failed download is not retried; presigning
      // runs here on the calling thread while the lock is held.
      downloadTask =
          new CloudFileDownloadTask(
              null,
              presignAll(playInfos.get(nextDownloadIndex++)),
              new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean success, CloudPlayInfo cloudPlayInfo) {
                  // playNext takes playedCount rather than the downloaded info's index, so clips
                  // reach the player in list order.
                  if (success) {
                    if (playNext(playedCount)) {
                      playedCount++;
                    }
                  }
                  // Also called after a failure, so one bad clip does not stop the ones after it.
                  downloadNext();
                  return true;
                }
              });
      submitThread(downloadTask);
    }
  }

  /**
   * released is set before the lock is taken, so callbacks stop early; a playNext already holding
   * the lock finishes with a live player, and one waiting for it finds an empty list.
   */
  public void release() {
    // Only the first constructor creates the timer.
    if (timer != null) {
      timer.cancel();
      timer.purge();
    }
    released = true;
    cancelDownload();
    synchronized (playInfos) {
      playInfos.clear();
      player = null;
    }
  }

  /**
   * Builds the OSS client from the STS key, secret and token, with 10 s connect and socket
   * timeouts, at most 5 concurrent requests and 5 retries; while no client is set, presignUrl
   * returns null.
   */
  public void initOss(Context context, OssInfo ossInfo) {
    OSSLog.disableLog();
    OSSStsTokenCredentialProvider credentialProvider =
        new OSSStsTokenCredentialProvider(
            ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());

    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(10 * 1000);
    conf.setSocketTimeout(10 * 1000);
    conf.setMaxConcurrentRequest(5);
    conf.setMaxErrorRetry(5);
    OSS oss = new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, conf);
    setOssClient(oss);
  }

  /**
   * An empty list is only logged; downloadNext still runs and returns at once when nothing is
   * pending.
   */
  public void addPlayInfos(List<CloudPlayInfo> list, int totalCount, long offsetId) {
    Logger.log("TFMessageController", "addPlayInfoList >>> actionCode=" + totalCount);
    if (released) {
      return;
    }

    if (list.isEmpty()) {
      Logger.log("TFMessageController", "addPlayInfoList >>> cloudPlayInfoList.isEmpty() !!!!!!!!!!!!!!!!!!!!!");
    }
    synchronized (playInfos) {
      playInfos.addAll(list);
    }
    downloadNext();
  }

  /**
   * Returns true once the file at index exists and has been given to the host or player; false
   * after release, past the end of the list, or when the file is missing, so the caller does not
   * advance its count.
   */
  public boolean playNext(int index) {
    if (released) {
      return false;
    }
    synchronized (playInfos) {
      if (index >= playInfos.size()) {
        return false;
      }
      CloudPlayInfo cloudPlayInfo = playInfos.get(index);
      File file = new File(cloudPlayInfo.getFilePath());
      Logger.log("TFMessageController", "playNext >>> cloudPlayInfo.getFilePath()="
                      + cloudPlayInfo.getFilePath()
                      + " >>> file.length="
                      + file.length());
      if (FileUtils.isFileExists(file)) {
        // Index 0 becomes currentFilePath and goes to the host, or without one to the queue's own
        // player. Later clips are appended, and a rejected append marks the info corrupted.
        if (index != 0) {
          cloudPlayInfo.setCorrupted(!player.addPlayPath(cloudPlayInfo.getFilePath()));
        } else {
          currentFilePath = cloudPlayInfo.getFilePath();
          if (host != null) {
            host.onFileReady(cloudPlayInfo.getFilePath());
          } else {
            player.play(cloudPlayInfo.getFilePath());
          }
        }
        return true;
      }
    }
    return false;
  }

  public synchronized OSS getOssClient() {
    return ossClient;
  }

  /**
   * Only the most recently started task is held, so only that one is cancelled.
   */
  public void cancelDownload() {
    if (downloadTask != null) {
      downloadTask.cancel();
    }
  }

  public static OSS ossClient;

  /**
   * TFPlayPresenter implements it: it lends its view's player, shows the given message and starts
   * playback of the first file.
   */
  public interface QueuePlayerHost {

    CloudMediaPlayer getPlayer();

    void showMessage(String path);

    void onFileReady(String path);
  }
}
