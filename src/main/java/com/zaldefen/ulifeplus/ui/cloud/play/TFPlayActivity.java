/*
 * Shows one record or range of cloud or device video, acting as the TFPlayDisplay for a
 * TFPlayPresenter. The static launchers put the device id, channel and times into an intent;
 * handleIntent copies the range into the presenter and reads the back-play mode. initData starts
 * either a device alarm query (mode 1, also the default) or a cloud service check. The presenter
 * answers through startPlayback, which plays a local path in the video view or shows a no-data
 * text for null, and the video view also serves as the player the clip queue feeds.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.livezon.anygate.R;

public class TFPlayActivity extends BaseActivity<TFPlayPresenter> implements TFPlayDisplay {
  private GosCloudVideoView videoView;
  private TextView tvMessage;
  private int backPlayMode;

  /**
   * Uses request code 101 so the caller can get a result; no back-play mode or end time is put in,
   * so handleIntent falls back to mode 1 and rangeEnd stays -1.
   */
  public static void launch(Activity activity,String did, int channel, long eventTime, int messageType) {
    Intent intent = new Intent(activity, TFPlayActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", did);
    intent.putExtra("EXTRA_DEC_CHN", channel);
    intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", eventTime);
    intent.putExtra("MESSAGE_TYPE", messageType);
    activity.startActivityForResult(intent,101);
  }

  /**
   * Starts TFPlayActivityCM rather than this class, with a full start and end range and an
   * explicit back-play mode, also under request code 101.
   */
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
   * This launcher uses startActivity, so no result comes back to the caller; the push receiver's
   * context is no activity, so the screen starts in a new task.
   */
  public static void launchFromContext(Context context, String did, int channel, long eventTime, int messageType) {
    Intent intent = new Intent(context, TFPlayActivityCM.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("EXTRA_DEVICE_ID", did);
    intent.putExtra("EXTRA_DEC_CHN", channel);
    intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", eventTime);
    intent.putExtra("MESSAGE_TYPE", messageType);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.tf_play_activity;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    videoView = findViewById(R.id.videoView);
    tvMessage = findViewById(R.id.tv_message);
    // The device's alarm records around the event time, or the cloud's.
    if (backPlayMode == 1) {
      presenter.queryDeviceAlarms();
    } else {
      // The reply reaches the presenter's onPlatResult as getCloudSetMenuInfo, which leads on to
      // the OSS info and then the clip list.
      presenter.connectionRegistry.getCloudSetMenuInfo(presenter.deviceId, "TFPlayPresenter");
    }
  }

  /**
   * Both times default to -1 when absent; in mode 1 they become the bounds of the device alarm
   * query.
   */
  @Override
  protected void handleIntent(Intent intent) {
    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) intent.getSerializableExtra("CLOUD_PLAY_INFO");
    backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
    presenter.rangeStart = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", -1);
    presenter.rangeEnd = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", -1);
  }

  @Override
  public void showMessageRes(int no_video_data) {
    tvMessage.setText(no_video_data);
  }

  @Override
  public void showMessage(String rec_file_not_exists) {
    tvMessage.setText(rec_file_not_exists);
  }

  /**
   * The presenter passes null when a query failed or found nothing, which shows the no-data text;
   * otherwise the message is cleared before play.
   */
  @Override
  public void startPlayback(String getAbsolutePath) {
    if (getAbsolutePath == null) {
      showMessageRes(R.string.no_video_data);
      return;
    }
    tvMessage.setText(null);
    videoView.play(getAbsolutePath);
  }

  /**
   * The video view doubles as the player CloudPlayQueue watches for the record-finish event.
   */
  @Override
  public CloudMediaPlayer getPlayer() {
    return videoView;
  }

  @Override
  public void onRecordDeleted(boolean toolbarDelete) {
    finish();
  }

  @Override
  public void onCloudUnavailable() {
    showMessageRes(R.string.cloud_play_not_purchase_cloud_service_tip);
  }

  @Override
  public void showEmptyList() {
    showMessageRes(R.string.no_video_data);
  }

  @Override
  protected void onDestroy() {
    // Null when the screen went back to the splash screen before its views were made.
    if (videoView != null) {
      videoView.release();
    }
    super.onDestroy();
  }
}
