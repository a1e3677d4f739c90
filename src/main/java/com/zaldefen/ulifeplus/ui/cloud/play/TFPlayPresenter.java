/*
 * Drives one playback screen along two paths and reports to the TFPlayDisplay. On the cloud path,
 * a menu reply with code 0 requests OSS info, which builds a CloudPlayQueue with this presenter as
 * host and asks for the stream URL list of rangeStart to rangeEnd; the list goes to the queue,
 * which calls onFileReady to start playback. On the device path, queryDeviceAlarms asks for alarms
 * in the range, replies collect in recordList, and once a reply comes back empty the record
 * starting nearest rangeStart is recorded through a BasePlayer into a cache file and played when
 * the device reports the record finished. detach stops the stream, deletes the played file and
 * releases the queue.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import sdk.core.device.net.connection.DeviceConnection;
import android.app.Activity;
import app.device.entity.RecordInfo;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.zaldefen.media.player.BasePlayer;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.media.player.PlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.cloud.api.result.AlarmListResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.cloud.api.result.GetCloudStreamUrlListResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.livezon.anygate.R;

import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;
import debug.log.util.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TFPlayPresenter extends BasePresenter<TFPlayDisplay> implements CloudPlayQueue.QueuePlayerHost {

  /**
   * Collects device records across replies; only a cloud alarm-list reply clears it.
   */
  public List<RecordInfo> recordList = new ArrayList<>();
  /**
   * -1 means unset; the intent or a chosen record overwrites these.
   */
  public long rangeStart = -1;
  public long rangeEnd = -1;

  /**
   * Created on the OSS info reply; detach releases it.
   */
  CloudPlayQueue playQueue;
  /**
   * Counts getAllAlarmList replies since queryDeviceAlarms last reset it. A value of 0 marks the
   * first reply.
   */
  int alarmQueryCount = 0;
  public Device.SubDevice subDevice;
  private List<CloudEvent> alarmList = new ArrayList<>();
  /**
   * Opened by the first device playRecordRange and then reused, so later calls keep the running
   * stream and player.
   */
  private DeviceConnection connection;
  private Device device;
  /**
   * The file being played; detach deletes it.
   */
  private File cacheFile;
  private BasePlayer player;

  /**
   * requestSeq is static and pre-incremented, so the first call sends 1001 and the count keeps
   * rising across presenters.
   */
  public void requestPlayback() {
    connectionRegistry.getCloudOssInfo(deviceId, ++requestSeq);
  }

  private static int requestSeq = 1000;

  /**
   * For a sub-device the cloud id is deviceId, the file separator and subId.
   */
  public void requestPlaybackRange(int eventType, long stime, long etime) {
    subDevice = device.findSubDeviceByChannel(channel);
    String deviceIdx = deviceId + ((subDevice == null) ? "" : File.separator + subDevice.subId);
    connectionRegistry.getCloudStreamUrlList(deviceIdx, eventType, stime, etime);
  }

  /**
   * Plays an existing cache file over 200 bytes; otherwise it opens the device stream once, points
   * the player's output at the cache file and asks the device to play from startTime for duration,
   * both cast to int.
   */
  public void playRecordRange(long startTime, long duration) {
    String basePath = "";
    subDevice = device.findSubDeviceByChannel(channel);
    if (subDevice != null) {
      basePath += File.separator + subDevice.subId;
    }
    cacheFile =
        new File(
            FileUtils.getRecordFilePath(
                UlifeplusApp.instance.userInfo.userName, deviceId));
    if (cacheFile.exists() && cacheFile.length() > 200) {
      view.startPlayback(cacheFile.getAbsolutePath());
    } else {
      if (connection == null) {
        connection = device.getConnection();
        // Records the device's stream of the record into the cache file, then plays it.
        player = new BasePlayer(device.productType) {
          @Override
          public void onCallback(FrameType type, byte[] bytes, String msg) {
            // Only TF_RECORD_FINISH matters: it hands the cache path to onFileReady.
            if (type == FrameType.TF_RECORD_FINISH) {
              onFileReady(cacheFile.getAbsolutePath());
            }
          }

          @Override
          public void onFirstVideoFrame() {
          }

          @Override
          public void onPlayState(int state) {
          }

          @Override
          public void onFrameInfo(int frameType, int codeType, int frameRate) {
          }

          @Override
          public void onRecordProgress(RecordEvent recordEvent, long progress, long total) {
          }
        };
        player.setStreamType(PlayView.StreamType.TFRecStream);

        // 注册设备的时候需要指定当前时间和时区
        int curTimeInSeconds = (int) (System.currentTimeMillis() / 1000);
        // getRawOffset ignores daylight saving and the hour division truncates, then 24 is added,
        // so UTC+8 gives 32, UTC-5 gives 19 and UTC+5:30 gives 29.
        int timeZone = TimeZone.getDefault().getRawOffset() / 3600000 + 24;
        connection.startVideo(channel, 4, device.getStreamPsw(), curTimeInSeconds, timeZone, player);
      }
      // Runs on every call, including when the stream was already open.
      player.start();
      player.setFilePath(cacheFile.getAbsolutePath(), 1);

      if (device.productType == 2) {

        deviceConnection.playTfRecord(
            channel,
            (int) startTime,
            2,
            (int) duration,
            subDevice != null ? subDevice.subId : "");
      } else {
        deviceConnection.playTfRecord(
            channel,
            (int) startTime,
            2,
            (int) duration,
            subDevice != null ? subDevice.subId : "");
      }
    }
  }

  /**
   * Each branch runs one step of the cloud path, keyed by the reply's command.
   */
  @Override
  public void onPlatResult(PlatResult result) {

    if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
      GetCloudSetMenuInfoResult r = (GetCloudSetMenuInfoResult) result;
      if (result.getResponseCode() == 1200 || result.getResponseCode() == 1204) {
        // 未开通
        view.onCloudUnavailable();
      } else if (result.getResponseCode() == 0) {
        // 已开通
        requestPlayback();
      }
    } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
      OssInfo ossInfo = ((GetCloudOssInfoResult) result).getOssInfo();
      if (ossInfo == null) {
        // Without OSS info the cloud path ends here with no message.
        return;
      }
      File cacheDirectory =
          new File(FileUtils.getCloudDirPath(
              UlifeplusApp.instance.userInfo.userName, deviceId));
      // Clips are cached under the user's cloud directory for this device, with this presenter as
      // host.
      playQueue = new CloudPlayQueue(cacheDirectory.getAbsolutePath(), this);
      playQueue.initOss(activity.getApplicationContext(), ossInfo);
      // Event type 0 over the range from the intent.
      requestPlaybackRange(0, rangeStart, rangeEnd);
    } else if (result.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {
      // alarmList is appended to, not cleared, so its first entry stays the one that sets the
      // range.
      recordList.clear();
      AlarmListResult ar = (AlarmListResult) result;
      alarmList.addAll(ar.getEventList());
      if (alarmList.size() <= 0) {
        return;
      }
      CloudEvent r = alarmList.get(0);
      rangeStart = r.getStartTime();
      rangeEnd = r.getEndTime();
      requestPlaybackRange(0, rangeStart, rangeEnd);

    } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
      // Non-zero codes leave the screen unchanged.
      if (result.getResponseCode() == 0) {
        GetCloudStreamUrlListResult r = (GetCloudStreamUrlListResult) result;
        List<CloudPlayInfo> cloudPlayInfoList = r.getPlayInfoList();
        if (cloudPlayInfoList.isEmpty() && r.getRequestType() == 1) {
          view.showEmptyList();
          return;
        }
        Logger.log("TFPlayPresenter","OnPlatformEvent >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
        // An empty list shows the empty message whatever the request type; otherwise the queue
        // downloads the clips in order.
        if (cloudPlayInfoList.isEmpty()) {
          view.showEmptyList();
          return;
        }
        playQueue.addPlayInfos(cloudPlayInfoList, r.getRequestType(), r.getStartTime());
      }
    }
  }

  // update record list from device
  @Override
  public void onDevResult(String deviceId, DevResult result) {
    // Record-list replies add to recordList; an empty one switches to the alarm query.
    if (result.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
      if (result.getResponseCode() == 0) {
        GetAllRecordListResult r = (GetAllRecordListResult) result;
        List<RecordInfo> recordInfos = r.stInfo;
        recordList.addAll(recordInfos);
        if (recordInfos.size() == 0) {
          queryDeviceAlarms();
        }
      }
    } else if(result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
      GetAllAlarmListResult r = (GetAllAlarmListResult) result;
      List<RecordInfo> recordInfos = r.stInfo;
      recordList.addAll(recordInfos);
      // Records collect over replies; a reply with none, once some were gathered and the code is
      // 0, triggers the pick below.
      if (recordInfos.size() == 0 && recordList.size() > 0) {
        if (result.getResponseCode() == 0) {
          // pick the record whose start time is closest to rangeStart
          int index = 0;
          long diff = -1;
          long tmpDiff = 0;
          // Only a strictly smaller difference replaces the pick, so ties keep the earlier record:
          // with rangeStart 100 and starts 90, 110, 105 the differences are 10, 10, 5 and index 2
          // wins; startTime must be a numeric string for parseLong.
          for (int i = 0; i < recordList.size(); i++) {
            RecordInfo record = recordList.get(i);
            tmpDiff = Math.abs(Long.parseLong(record.startTime) - rangeStart);
            if (diff == -1) {
              diff = tmpDiff;
              index = i;

            } else {
              if (diff <= tmpDiff) {
                continue;
              }
              index = i;
              diff = tmpDiff;
            }
          }

          RecordInfo record = recordList.get(index);
          long startTime = Long.parseLong(record.startTime);
          long endTime = Long.parseLong(record.endTime);
          rangeStart = startTime;
          rangeEnd = endTime;
          // The device gets the chosen record's own span.
          long duration = rangeEnd - rangeStart;
          playRecordRange(rangeStart, duration);
        }
      }

      // A failure code shows the no-data text and the mapped error text.
      if (result.getResponseCode() != 0) {
        view.startPlayback(null);
        showToast(ErrorMessages.getMessage(result.getResponseCode()));
      } else {
        //如果第一次查询报警列表没有消息并且设备返回0(视为操作成功)，则显示空列表
        if (alarmQueryCount == 0 && recordInfos.size() == 0 && recordList.size() == 0) {
          view.startPlayback(null);
        }
      }

      // Incremented after the checks, so the first reply sees 0.
      alarmQueryCount++;
    } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
      if (result.getResponseCode() == 0) {
        view.onRecordDeleted(true);
      } else {
        showToast(ErrorMessages.getMessage(result.getResponseCode()));
      }
    } else if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
      if (result.getResponseCode() != 0) {
        // Codes 1, 2 and 3 give a toast with the result text, the no-data text and the no-SD text;
        // other codes show nothing.
        switch (result.getResponseCode()) {
          case 1:
            showToast(result.toString());
            break;
          case 2:
            view.showMessageRes(R.string.no_video_data);
            break;
          case 3:
            view.showMessageRes(R.string.no_sd_title);
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  public CloudMediaPlayer getPlayer() {
    // Lends the activity's video view to the queue.
    return view.getPlayer();
  }

  @Override
  public void showMessage(String path) {
    view.showMessage(path);
  }

  @Override
  public void onFileReady(final String path) {
    // Keeps the path so detach deletes this file too, and posts playback to the UI thread because
    // Android views must be touched there.
    cacheFile = new File(path);
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            view.startPlayback(path);
          }
        });
  }

  @Override
  public void attach(Object view, Activity activity) {
    super.attach(view, activity);
    // The device lookup happens once here; the record and alarm methods use device without a null
    // check, so attach must run first.
    device = DeviceManager.getInstance().findDevice(deviceId);
  }

  @Override
  public void detach() {
    // Non-null only after a device playRecordRange opened the stream, so cloud sessions skip this.
    if (connection != null) {
      connection.stopVideo(channel, 4, player);
      player.stop();
    }
    // The cached record belongs to this alarm only.
    if (cacheFile != null) {
      cacheFile.delete();
    }
    super.detach();
    if (playQueue != null) {
      playQueue.release();
    }

  }

  public void queryDeviceAlarms() {
    // Resets the counter so the next reply counts as the first; with no range from the intent both
    // bounds are sent as "-1".
    alarmQueryCount = 0;
    subDevice = device.findSubDeviceByChannel(channel);
    String st = String.valueOf(rangeStart);
    String et = String.valueOf(rangeEnd);
    deviceConnection.getAllAlarmList(channel,st, et, subDevice == null ? "" : subDevice.subId);
  }

}
