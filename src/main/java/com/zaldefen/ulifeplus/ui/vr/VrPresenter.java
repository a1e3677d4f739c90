/*
 * Drives a VR live view of one device over its DeviceConnection. connectAndStartLive either starts
 * the stream at once or connects first, and onDevResult finishes the start once the connect result
 * comes back. Decoded frames arrive in onFrameData and are copied to the view. Sound, two-way talk
 * and the talk player are tracked by integer-coded states (audioState, speakState, playMode) that
 * later calls check before acting. disconnect tears down the talk player and the stream and drops
 * the connection, after which startAudio and stopAudio do nothing.
 */
package com.zaldefen.ulifeplus.ui.vr;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.talk.TalkPlayer;
import com.zaldefen.media.player.talk.FullDuplexTalkPlayer;
import com.zaldefen.media.player.talk.HalfDuplexTalkPlayer;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.FileUtils;
import sdk.core.device.net.connection.DeviceConnection;
import media.core.stream.client.entity.StreamMessage;
import media.core.stream.client.callback.PlayerListener;
import debug.log.util.core.Logger;

import java.io.File;
import java.util.TimeZone;

public class VrPresenter extends BasePresenter<VrView> implements PlayerListener {
  private String localPath;
  /**
   * 0 means no talk player has been built; setPlayMode uses 10 for a half-duplex player and 11 for
   * a full-duplex one.
   */
  private int playMode = 0;
  private int audioState = 31;
  private TalkPlayer player;
  /**
   * Channel handed to each talk player; nothing in this class changes it from 0.
   */
  private int channel2 = 0;
  /**
   * 53 is idle and startSpeaking sets 51; stopSpeaking also accepts 52.
   */
  public int speakState = 53;

  @Override
  public void onFrameData(String deviceId, StreamMessage picture) {
    if (picture != null) {
      byte[] data = picture.data;
      // The frame bytes are copied into a new array so the view gets its own buffer rather than
      // the message's.
      byte[] newData = new byte[data.length];
      System.arraycopy(data, 0, newData, 0, data.length);
      if (null != view) {
        view.showImage(newData);
      }
    }
    System.gc();
  }

  @Override
  public void onPlatResult(PlatResult result) {

  }

  @Override
  public void onDevResult(String deviceId, DevResult result) {
    int responseCode = result.getResponseCode();
    DevResult.DevCmd devCmd = result.getDevCmd();
    // Second half of connectAndStartLive: once the connect result arrives, the video, audio and
    // parameter requests that were skipped there are sent. This branch runs for any response code.
    if (devCmd == DevResult.DevCmd.connect) {
      int curSeconds = (int) (System.currentTimeMillis() / 1000L);
      // Hour offset plus 24 from integer division. For example, UTC+8 gives 28800000 / 3600000 +
      // 24 = 32, UTC-5 gives 19, and UTC+5:30 truncates to 5 + 24 = 29.
      int zone = TimeZone.getDefault().getRawOffset() / 3600000 + 24;
      connection.openAudio(0);
      connection.startVideo(0, 2, device.getStreamPsw(), curSeconds, zone, this);
      connection.openAudio(0);
      connection.getDevParamInfo(0);
    } else if (devCmd == DevResult.DevCmd.startTalk && responseCode == BaseResult.ResultCode.SUCCESS) {
      // Only a successful talk start marks the view as talking; other start results are ignored.
      view.setTalking(true);
    }
  }

  /**
   * Turns the device's sound on or off by its talk switch.
   */
  public void setDeviceAudioEnabled(boolean enabled) {
    // Unlike startAudio and stopAudio, this neither checks nor changes audioState.
    if (enabled) {
      connection.startTalk(0);
    } else {
      connection.stopTalk(0);
    }
  }

  private DeviceConnection connection;
  private Device device;

  //切换ab音频模式
  public void setPlayMode(int playMode) {
    // Passing the current mode does nothing. Otherwise the old player is stopped and released
    // before a new one is built.
    if (playMode != this.playMode) {
      if (player != null) {
        player.stop();
        player.release();
      }
      if (11 == playMode) {
        // The full-duplex player gets 20 as its last argument and the half-duplex player gets 0;
        // both ignore their results.
        player = new FullDuplexTalkPlayer(channel2, connection, 20) {
          @Override
          public void onResult(DevResult response) {
          }
        };
      } else if (10 == playMode) {
        player = new HalfDuplexTalkPlayer(channel2, connection, 0) {
          @Override
          public void onResult(DevResult response) {
          }
        };
      }
      this.playMode = playMode;
    }
  }

  public void toggleRecord(boolean recording) {
    // true means a recording is in progress and is now being stopped. The stop reuses localPath
    // from the matching start call, so a stop must follow a start.
    if (recording) {
      new File(localPath);
      String textCapSuccess = localPath;
      view.stopRecording(textCapSuccess);
      FileUtils.scanFile(activity, localPath);
    } else {
      // Each start builds a fresh path from the signed-in user name and the device id.
      localPath = FileUtils.buildRecordPath(UlifeplusApp.instance.userInfo.userName, deviceId);
      view.startRecording(localPath);
    }
  }

  public void startAudio() {
    if (connection == null) {
      return;
    }
    // The audio state goes 31 (off) to 32 while opening, then 30 (on).
    if (audioState == 31) {
      audioState = 32;
      connection.startTalk(0);
      view.onAudioStarted();
      audioState = 30;
    }
  }

  public boolean startSpeaking() {
    // Acts only from idle (53); a second call while speaking returns false without restarting the
    // player. setPlayMode must have built a player first.
    if (speakState == 53) {
      // 开启对讲功能
      speakState = 51;
      return player.start();
    }
    return false;
  }

  public void stopAudio() {
    if (connection == null) {
      return;
    }
    // Acts only from 30 (on).
    if (audioState == 30) {
      audioState = 31;
      connection.stopTalk(0);
      view.onAudioStopped();
    }
  }


  public boolean stopSpeaking() {
    if (speakState == 51 || speakState == 52) {
      speakState = 53;
      // The player is stopped but kept, so the next startSpeaking can start it again.
      player.stop();
    }
    return false;
  }

  public void takeSnapshot() {
    // The path comes from the user name and device id; the view does the actual capture.
    String userPath = FileUtils.getSnapshotPath(UlifeplusApp.instance.userInfo.userName, deviceId);
    view.captureSnapshot(userPath);
  }

  public int getAudioState() {
    return audioState;
  }

  /**
   * 获取设备连接，已连接则开始预览，否则发起连接
   */
  public void connectAndStartLive() {
    // The device is looked up on every call, so it reflects the DeviceManager's current entry;
    // with no connection, nothing happens.
    device = DeviceManager.getInstance().findDevice(deviceId);
    connection = device.getConnection();
    if (connection == null) {
      return;
    }

    // When already connected, the video, audio and parameter requests are sent now. Otherwise
    // connect(0) is called, and onDevResult sends them when the connect result arrives.
    if (connection.isConnected()) {
      int curSeconds = (int) (System.currentTimeMillis() / 1000L);
      int zone = TimeZone.getDefault().getRawOffset() / 3600000 + 24;
      Logger.log("jdoe", "--------3-11--------::");
      connection.startVideo(0, 2, device.getStreamPsw(), curSeconds, zone, this);
      connection.openAudio(0);
      connection.getDevParamInfo(0);
    } else {
      Logger.log("jdoe", "--------4-11--------::");
      connection.connect(0);
    }
  }

  /**
   * 断开p2p连接
   */
  public void disconnect() {
    // Talk state is reset only when a player exists. Resetting playMode to 0 makes the next
    // setPlayMode(10) or setPlayMode(11) build a new player.
    if (player != null) {
      player.stop();
      player.release();
      player = null;
      playMode = 0;
      speakState = 53;
    }
    if (connection == null) {
      return;
    }
    // The listeners are removed before connection is cleared so no further frames or results reach
    // this presenter.
    connection.stopVideo(0, 2, this);
    connection.stopTalk(0);//如果此时正在进行语音对讲，断开p2p之前，停止语音对讲
    connection.removeDevEventListener(this);
    connection.removePlayerListener((PlayerListener) this);
    connection = null;
  }
}
