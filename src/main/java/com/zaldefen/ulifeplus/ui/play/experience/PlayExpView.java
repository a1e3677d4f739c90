/*
 * Declares what the playback presenter needs from its screen: setters for loading, mute, playback,
 * orientation controls and PTZ state, calls that display device details and sensor readings, and
 * captureImage, whose result tells the presenter whether a recording stop succeeded.
 */
package com.zaldefen.ulifeplus.ui.play.experience;

import app.device.entity.HumInfo;
import app.device.entity.TempInfo;
import app.device.entity.WbgtInfo;

import com.zaldefen.ulifeplus.entity.Device;

interface PlayExpView {

  /**
   * The presenter passes true for isEnable on each resume.
   */
  void updateOnlineState(boolean isPlatDevOnline, boolean isEnable);

  /** 设置为加载状态 */
  void setLoading(boolean isLanding);

  /** 设置哑音 */
  void setSpeakerState(boolean mute);

  /** 显示地址 */
  void showFilePath(String url);

  void showPortraitControls();

  void showLandscapeControls();

  /** 改变播放状态; */
  void setPlaying(boolean isPlay);

  void showDeviceDetail(Device device);

  void showDevice(Device device);

  /**
   * 根据 moveStart 开始或结束写入文件
   *
   * @param moveStart 是否开始
   * @param path 文件存储的路径
   */
  boolean captureImage(boolean moveStart, String path, boolean isSound);

  /** 设置PTZ显示状态 */
  void setPtzEnabled(boolean isEmnabled);

  /** 显示温度信息 */
  void showTemperature(TempInfo temperature);

  /** 显示湿度信息 */
  void showHumidity(HumInfo humidity);

  /** 显示Wbgt信息 */
  void showWbgt(WbgtInfo wbgt);
}
