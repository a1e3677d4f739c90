/*
 * Screen calls TFPlayPresenter makes, implemented by TFPlayActivity, including the player lent to
 * the clip queue.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.media.player.CloudMediaPlayer;

interface TFPlayDisplay {
  void showMessageRes(int no_video_data);

  void showMessage(String rec_file_not_exists);

  void startPlayback(String getAbsolutePath);

  CloudMediaPlayer getPlayer();

  void onRecordDeleted(boolean toolbarDelete);

  void onCloudUnavailable();

  void showEmptyList();

}
