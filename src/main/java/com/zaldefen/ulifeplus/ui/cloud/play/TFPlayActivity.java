package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

public class TFPlayActivity extends BaseActivity<TFPlayPresenter> implements TFPlayDisplay {

  /**
   * Only launch targets TFPlayActivity. The other launchers open TFPlayActivityCM. Both activity
   * launchers use request code 101.
   */
  public static void launch(Activity activity,String did, int channel, long eventTime, int messageType) {
    Intent intent = new Intent(activity, TFPlayActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", did);
    // Extra keys must match what the receiving activity reads.
    intent.putExtra("EXTRA_DEC_CHN", channel);
    intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", eventTime);
    intent.putExtra("MESSAGE_TYPE", messageType);
    activity.startActivityForResult(intent,101);
  }

  public static void launchRange(Activity activity,String did, int channel, long startTime,long endTime,int backPlayMode) {
    Intent intent = new Intent(activity, TFPlayActivityCM.class);
    intent.putExtra("EXTRA_DEVICE_ID", did);
    intent.putExtra("EXTRA_DEC_CHN", channel);
    intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
    intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
    intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
    activity.startActivityForResult(intent,101);

  }
  /**
   * This launcher uses startActivity, so no result comes back to the caller.
   */
  public static void launchFromContext(Context context, String did, int channel, long eventTime, int messageType) {
    Intent intent = new Intent(context, TFPlayActivityCM.class);
    intent.putExtra("EXTRA_DEVICE_ID", did);
    intent.putExtra("EXTRA_DEC_CHN", channel);
    intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", eventTime);
    intent.putExtra("MESSAGE_TYPE", messageType);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.tf_play_activity;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
  }

  @Override
  protected void handleIntent(Intent intent) {
    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) intent.getSerializableExtra("CLOUD_PLAY_INFO");
    // A missing back play mode defaults to 1.
    int backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);

  }

  @Override
  public void showMessageRes(int no_video_data) {

  }

  @Override
  public void showMessage(String rec_file_not_exists) {

  }

  @Override
  public void startPlayback(String getAbsolutePath) {

  }

  @Override
  public CloudMediaPlayer getPlayer() {
    return null;
  }

  @Override
  public void onRecordDeleted(boolean toolbarDelete) {

  }

  @Override
  public void onCloudUnavailable() {

  }

  @Override
  public void showEmptyList() {

  }
}
