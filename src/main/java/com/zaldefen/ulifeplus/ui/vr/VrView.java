package com.zaldefen.ulifeplus.ui.vr;

/**
 * VR 播放界面
 */
interface VrView {

  /**
   * Takes a snapshot to the given path.
   */
  void captureSnapshot(String path);

  /**
   * Starts recording to the given path.
   */
  void startRecording(String path);

  /**
   * Stops recording and shows where the file was saved.
   */
  void stopRecording(String path);

  /**
   * 显示图片数据
   */
  void showImage(byte[] newData);

  /**
   * The device's sound was turned on.
   */
  void onAudioStarted();

  /**
   * The device's sound was turned off.
   */
  void onAudioStopped();

  /**
   * 设置对讲状态
   */
  void setTalking(boolean isTalk);

}
