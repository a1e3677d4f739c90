package com.zaldefen.ulifeplus.ui.vr;

/**
 * VR 播放界面
 */
interface VrView {

  /**
   * 显示用户路径
   */
  void showUserPath(String userPath);

  /**
   * 显示截图路径
   */
  void showPath(String path);

  /**
   * 显示文件保存信息
   */
  void showSavedFile(String userPath);

  /**
   * 显示图片数据
   */
  void showImage(byte[] newData);

  /**
   * 对讲已开始
   */
  void onSpeakStarted();

  /**
   * 对讲已停止
   */
  void onSpeakStopped();

  /**
   * 设置对讲状态
   */
  void setTalking(boolean isTalk);

}
