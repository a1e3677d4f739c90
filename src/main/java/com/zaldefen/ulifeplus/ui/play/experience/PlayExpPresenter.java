/*
 * Drives a device playback screen. It records which device is shown, binds a CloudClient
 * connection to it, and forwards results and user actions to a PlayExpView that does the drawing.
 * loadDevice should come first, since it sets deviceId and the connection that resume, recording
 * and the directory lookup depend on. Device replies arrive in onDevResult, and only successful
 * temperature, humidity and WBGT readings reach the view. Network changes may raise a blocking
 * notice dialog that detach tears down, and recording alternates between a start call that sets
 * recordPath and a stop call that finalizes or deletes that file.
 */
package com.zaldefen.ulifeplus.ui.play.experience;

import app.device.entity.HumInfo;
import app.device.entity.TempInfo;
import app.device.entity.WbgtInfo;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWbgtResult;
import com.obravia.platform.device.result.GetHumidityResult;
import com.obravia.platform.device.result.GetTempHumWbgtResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.CloudClient;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.ContextUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import java.io.File;

public class PlayExpPresenter extends BasePresenter<PlayExpView> {

  /**
   * setMuted keeps this flag in step with the speaker state shown by the view.
   */
  public boolean muted;

  /** 录像文件路径 */
  private String recordPath;

  /**
   * The dialog is created the first time the network switches to mobile data and reused after
   * that. detach dismisses it and sets it to null, so a later attach builds a new one for the new
   * activity.
   */
  protected Dialog noticeDialog;//通知对话框

  @Override
  public void onNetworkChanged(int networkType) {

    // The notice applies only when the device is online on the platform and the app runs under one
    // of two specific package names. Otherwise the network change is ignored and any open dialog
    // is left as it is.
    Device dev = DeviceManager.getInstance().findDevice(deviceId);
    String pkgName = activity.getPackageName();
    Logger.log("net_chan","pkgName="+pkgName);

    if(null!=dev&&dev.isPlatDevOnline()&&(TextUtils.equals(pkgName,"com.zaldefen.ulife.smart.cn.goscom")
            ||TextUtils.equals(pkgName,"com.zaldefen.ulife.smart.en.goscom"))){
      // Mobile data shows the notice, and any other network type hides it if it is showing. For
      // example, a switch from TYPE_MOBILE to TYPE_WIFI dismisses a dialog still on screen.
      if (networkType == ConnectivityManager.TYPE_MOBILE) {
        if (noticeDialog == null) {
          noticeDialog = new Dialog(activity, R.style.loading_dialog);
          noticeDialog.setContentView(R.layout.dialog_not_wifi_notice);
          noticeDialog.setCanceledOnTouchOutside(false);
          // Neither the back key nor a tap outside closes it, so the confirm button is the only
          // way out.
          noticeDialog.setCancelable(false);
          noticeDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (noticeDialog != null) {
                noticeDialog.dismiss();
              }
            }
          });
        }
        noticeDialog.show();
      } else {
        if (noticeDialog != null&&noticeDialog.isShowing()) {
          noticeDialog.dismiss();
        }
      }
    }
  }

  @Override
  public void onPlatResult(PlatResult baseResult) {

  }

  /**
   * A response code of 0 is the only success case. Failed replies and commands not listed in the
   * switch are ignored without touching the view. Each cast relies on the command matching its
   * result subclass.
   */
  @Override
  public void onDevResult(String devcieId, DevResult result) {
    DevResult.DevCmd devCmd = result.getDevCmd();
    int code = result.getResponseCode();
    switch (devCmd) {
      case getDevTemperature:
        GetTempResult tempResult = (GetTempResult)result;
        if(code==0){
          TempInfo tempInfo = tempResult.getTempInfo();
          view.showTemperature(tempInfo);
        }

        break;

      case getHumidity:
        GetHumidityResult humResult = (GetHumidityResult)result;
        if(code==0){
          HumInfo humInfo = humResult.getHumInfo();
          view.showHumidity(humInfo);
        }
        break;

      case getDevWbgt:
        GetDevWbgtResult getDevWbgtResult = (GetDevWbgtResult)result;
        if(code == 0){
          WbgtInfo wbgtInfo = getDevWbgtResult.getWbgtInfo();
          view.showWbgt(wbgtInfo);
        }
        break;
      // The combined query brings all three readings in one reply and updates the view as the
      // three single queries would together.
      case getTempHumWbgt:
        GetTempHumWbgtResult getTempHumWbgtResult  = (GetTempHumWbgtResult)result;
        if(code == 0){
          WbgtInfo wbgtInfo = getTempHumWbgtResult.getWbgtInfo();
          TempInfo tempInfo = getTempHumWbgtResult.getTempInfo();
          HumInfo humidity = getTempHumWbgtResult.getHumInfo();
          view.showWbgt(wbgtInfo);
          view.showHumidity(humidity);
          view.showTemperature(tempInfo);
        }
        break;
    }
  }

  /**
   * Only one connection is kept. The previous CloudClient is unbound before a new one is bound for
   * devId, so results for the old device stop arriving. The device found may be null and is still
   * passed to showDeviceDetail, and isOffline is forwarded as the loading flag.
   */
  public void loadDevice(String devId, boolean isOffline) {
    this.deviceId = devId;
    Device device = DeviceManager.getInstance().findDevice(devId);

    setLoadingState(isOffline);

    view.showDeviceDetail(device);

    if (deviceConnection != null) {
      deviceConnection.unbind();
    }

    // An empty id creates no new connection.
    if (!TextUtils.isEmpty(deviceId)) {
      deviceConnection = new CloudClient(deviceId);
      deviceConnection.bind(this);
    }

  }

  /** 设置哑音 */
  public void setMuted(boolean isMuted) {
    this.muted = isMuted;
    view.setSpeakerState(isMuted);
  }

  /**
   * isRecord is the current state: true stops the recording started earlier, and false starts a
   * new one. Stopping relies on the recordPath set by the matching start call.
   */
  public void toggleRecording(boolean isRecord, boolean isSound) {
    if (isRecord) {
      // 结束失败时删除无效文件
      if (!view.captureImage(false, recordPath, isSound)) {
        File recordFile = new File(recordPath);
        if (recordFile.isFile() && recordFile.exists()) {
          recordFile.delete();
        }
      }

      FileUtils.scanFile(activity, recordPath);
    } else {
      // The path is built from the signed-in user name and deviceId, and it is saved so that the
      // later stop call ends and checks the same file.
      recordPath = FileUtils.buildRecordPath(UlifeplusApp.instance.userInfo.userName, deviceId);
      view.captureImage(true, recordPath, isSound);
    }
  }

  /** 设置播放模式 */
  public void setPlayMode(int playMode) {

    // Only mode 1 (play) and mode 2 (pause) are handled, and any other value leaves the view
    // unchanged.
    switch (playMode) {
      case 1:
        view.setPlaying(true);
        break;

      case 2:
        view.setPlaying(false);
        break;
    }

  }

  public void setLoadingState(boolean isLand) {
    view.setLoading(isLand);
  }

  /**
   * 设置横屏
   *
   * @param isLand 是否设置为横屏状态
   */
  public void setOrientation(boolean isLand) {

    // Landscape follows the sensor across both landscape directions. Leaving landscape returns to
    // full sensor rotation rather than locking the screen in portrait.
    if (isLand) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
      view.showLandscapeControls();
    } else {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      view.showPortraitControls();
    }

  }

  /** 录像 */
  public void toggleRecord(boolean isRecord) {
    // Same as toggleRecording with sound off.
    toggleRecording(isRecord, false);
  }

  public void showRecordDir() {
    //保存录像文件的路径
    String folder = FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, deviceId);
    view.showFilePath(folder);
  }

  public void showCurrentDeviceDetail() {
    view.showDeviceDetail(PlayExpActivity.currentDevice);
  }

  /**
   * The dialog is dismissed before the base detach so that it does not outlive the activity it was
   * built with.
   */
  @Override
  public void detach() {
    if (noticeDialog != null) {
      if (noticeDialog.isShowing()) {
        noticeDialog.dismiss();
      }
      noticeDialog = null;
    }
    super.detach();
  }

  /** 显示设备信息，根据当前设备的信息。 */
  public void refreshDevice() {
    view.showDeviceDetail(PlayExpActivity.currentDevice);
    view.showDevice(PlayExpActivity.currentDevice);
  }

  /** 设备云台控制是否可用 */
  public void setControlsVisible(boolean isEnable) {
    view.setPtzEnabled(isEnable);
  }

  /** 同步当前数据 */
  @Override
  public void resume() {
    // This reads the static PlayExpActivity.currentDevice, not the device found in loadDevice, and
    // a null value closes the screen.
    Device device = PlayExpActivity.currentDevice;
    if (device != null) {
      view.updateOnlineState(device.isPlatDevOnline(), true);
      // The network is checked again so that the notice matches the current network when the
      // screen comes back.
      onNetworkChanged(ContextUtils.getNetworkType(activity));
      // The camera's readings: temperature, humidity and WBGT.
      deviceConnection.getTempHumWbgt(channel);
    } else {
      activity.finish();
    }
  }

  /** 检查设备是否已切换 */
  public boolean checkDeviceId() {
    // TextUtils.equals treats two nulls as equal, so a missing extra with no loaded device counts
    // as unchanged.
    String newDevId = activity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
    if (!TextUtils.equals(newDevId, deviceId)) {
      // device has changed to new device, reset every here
      PlayExpView currentView = view;
      android.app.Activity currentActivity = activity;
      detach();
      attach(currentView, currentActivity);

      return false;
    }

    return true;
  }



}
