/*
 * Connects CloudPlayActivity to the views of its inflated layout and later disconnects them. The
 * constructor looks up every required view under the given source view by resource id, casts it to
 * the declared widget type, and stores it in a field of the activity. Tappable views also get a
 * debouncing click listener that forwards to the activity's single onClick method, and they are
 * remembered in private fields here. unbind reverses all of this: it clears the activity's view
 * fields, then uses the remembered views to detach their listeners, and it may run only once per
 * binding.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.livezon.anygate.R;

/**
 * Holds the link between one activity instance and its views; create it after the layout is set
 * and call unbind once, when the views are no longer needed.
 */
public class CloudPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker, so a second call fails instead of silently doing nothing.
   */
  private CloudPlayActivity activity;

  /**
   * The seventeen View fields from here down keep every view that received a click listener, so
   * unbind can detach the listeners without reading the activity fields, which it has already
   * cleared by then.
   */
  private View backImgView;

  private View rightImgView;

  private View playBackFileView;

  private View playRecordView;

  private View playPtzView;

  private View videoQualityView;

  private View audioView;

  private View captureView;

  private View soothingMusicView;

  private View changeScreenView;

  private View cloudPreviewRootView;

  private View cloudPlayCutView;

  private View cloudPlayAudioView;

  private View cloudPlayCaptureView;

  private View cloudAdView;

  private View curTimeView;

  private View playRooterView;

  /**
   * Annotated for the UI thread because it reads and changes views; the source view must already
   * contain every id looked up below, or binding stops at the first one that is missing.
   */
  @UiThread
  public CloudPlayActivity_ViewBinding(CloudPlayActivity activity, View source) {
    this.activity = activity;

    // Reused for each clickable view so the same reference can be cast, stored in a private field
    // and given its listener, without a second lookup.
    View view;
    // Throws with this description text if the id is absent, which names both the field and the
    // handler that depend on the view.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // The cast fails if the layout declares a different widget type for this id, so layout and
    // field types must change together.
    activity.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // Kept so unbind can still reach this view after activity.mBackImg has been set to null.
    backImgView = view;
    // The debouncing listener drops a tap that arrives before the previous one has finished being
    // handled, so quick double taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        // Every clickable view forwards to this one handler with the tapped view as its argument,
        // so any per-button behavior depends on what onClick does with that view.
        activity.onClick(v);
      }
    });
    // Views found with findRequiredViewAsType are stored on the activity only; no listener is
    // attached and nothing is kept here, so unbind only clears their fields.
    activity.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    activity.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    // Custom view types such as MultiVideoPlayView are cast like platform widgets, so the layout
    // element for this id must be that class or a subclass of it.
    activity.mMultiViewPlayView = Utils.findRequiredViewAsType(source, R.id.mutil_view_play_view, "field 'mMultiViewPlayView'", MultiVideoPlayView.class);
    activity.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile' and method 'onClick'");
    activity.mIbtnPlayBackFile = Utils.castView(view, R.id.ibtn_play_back_file, "field 'mIbtnPlayBackFile'", ImageButton.class);
    playBackFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_record, "field 'mIbtnPlayRecord' and method 'onClick'");
    activity.mIbtnPlayRecord = Utils.castView(view, R.id.ibtn_play_record, "field 'mIbtnPlayRecord'", ImageButton.class);
    playRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz' and method 'onClick'");
    activity.mIbtnPlayPtz = Utils.castView(view, R.id.ibtn_play_ptz, "field 'mIbtnPlayPtz'", ImageButton.class);
    playPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onClick'");
    activity.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    videoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    // Containers like these are bound only so the activity can show, hide or fill them; they have
    // no click handling here.
    activity.mLlPlayCtrl = Utils.findRequiredViewAsType(source, R.id.ll_play_ctrl, "field 'mLlPlayCtrl'", LinearLayout.class);
    activity.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.sb_audio, "field 'mSbAudio' and method 'onClick'");
    activity.mSbAudio = Utils.castView(view, R.id.sb_audio, "field 'mSbAudio'", StateButton.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    // The speaker button is bound without a click listener, unlike the audio and capture buttons
    // beside it, so any touch handling for it has to be set up elsewhere.
    activity.mSbSpeaker = Utils.findRequiredViewAsType(source, R.id.sb_speaker, "field 'mSbSpeaker'", StateButton.class);
    view = Utils.findRequiredView(source, R.id.sb_capture, "field 'mSbCapture' and method 'onClick'");
    activity.mSbCapture = Utils.castView(view, R.id.sb_capture, "field 'mSbCapture'", StateButton.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    activity.mLlPlaySpeakContent = Utils.findRequiredViewAsType(source, R.id.ll_play_speak_content, "field 'mLlPlaySpeakContent'", LinearLayout.class);
    // The PTZ content area is cast to PtzWheelView even though its field and id names suggest a
    // plain layout; the layout must really declare a PtzWheelView here.
    activity.mRlPlayPtzContent = Utils.findRequiredViewAsType(source, R.id.rl_play_ptz_content, "field 'mRlPlayPtzContent'", PtzWheelView.class);
    activity.mFlPlayBottomContent = Utils.findRequiredViewAsType(source, R.id.fl_play_bottom_content, "field 'mFlPlayBottomContent'", FrameLayout.class);
    activity.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    activity.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    activity.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    activity.mLlPtzRooter = Utils.findRequiredViewAsType(source, R.id.ll_ptz_rooter, "field 'mLlPtzRooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_soothingMusic, "field 'mIvSoothingMusic' and method 'onClick'");
    activity.mIvSoothingMusic = Utils.castView(view, R.id.iv_soothingMusic, "field 'mIvSoothingMusic'", ImageView.class);
    soothingMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    activity.mLlRightCtrl = Utils.findRequiredViewAsType(source, R.id.ll_right_ctrl, "field 'mLlRightCtrl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_change_screen, "field 'mIvChangeScreen' and method 'onClick'");
    activity.mIvChangeScreen = Utils.castView(view, R.id.iv_change_screen, "field 'mIvChangeScreen'", ImageView.class);
    changeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    activity.mLlRightMusic = Utils.findRequiredViewAsType(source, R.id.ll_right_music, "field 'mLlRightMusic'", LinearLayout.class);
    activity.mRvAddDev = Utils.findRequiredViewAsType(source, R.id.rv_add_dev, "field 'mRvAddDev'", RecyclerView.class);
    activity.mLlAddDevContent = Utils.findRequiredViewAsType(source, R.id.ll_add_dev_content, "field 'mLlAddDevContent'", LinearLayout.class);
    // These four containers are cast to EnableLinearLayout, while the buttons they seem to hold
    // are bound separately above.
    activity.mLlPlayPtz = Utils.findRequiredViewAsType(source, R.id.ll_play_ptz, "field 'mLlPlayPtz'", EnableLinearLayout.class);
    activity.mLlVideoQuality = Utils.findRequiredViewAsType(source, R.id.ll_video_quality, "field 'mLlVideoQuality'", EnableLinearLayout.class);
    activity.mLlPlayCallback = Utils.findRequiredViewAsType(source, R.id.ll_play_callback, "field 'mLlPlayCallback'", EnableLinearLayout.class);
    activity.mLlPlayRecord = Utils.findRequiredViewAsType(source, R.id.ll_play_record, "field 'mLlPlayRecord'", EnableLinearLayout.class);
    activity.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
    activity.mTimeScaleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTimeScaleView, "field 'mTimeScaleRecyclerView'", TimeScaleRecyclerView.class);
    activity.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", AppCompatSpinner.class);
    activity.mCloudPreview = Utils.findRequiredViewAsType(source, R.id.iv_cloudPreview, "field 'mCloudPreview'", ImageView.class);
    activity.mTvCloudPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_cloudPreviewTime, "field 'mTvCloudPreviewTime'", TextView.class);
    // The preview root frame is itself clickable, so a tap anywhere inside it that no child
    // consumes reaches onClick with this frame as the argument.
    view = Utils.findRequiredView(source, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot' and method 'onClick'");
    activity.mFlCloudPreviewRoot = Utils.castView(view, R.id.fl_cloudPreviewRoot, "field 'mFlCloudPreviewRoot'", FrameLayout.class);
    cloudPreviewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    activity.mImageView_cloudPreviewPlayVideo = Utils.findRequiredViewAsType(source, R.id.imageView_cloudPreviewPlayVideo, "field 'mImageView_cloudPreviewPlayVideo'", ImageView.class);
    // The three cloud playback buttons below follow the same pattern: look up, cast to Button,
    // keep the reference, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut' and method 'onClick'");
    activity.mBtnCloudPlayVideoCut = Utils.castView(view, R.id.btn_cloud_play_video_cut, "field 'mBtnCloudPlayVideoCut'", Button.class);
    cloudPlayCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio' and method 'onClick'");
    activity.mBtnCloudPlayAudio = Utils.castView(view, R.id.btn_cloud_play_audio, "field 'mBtnCloudPlayAudio'", Button.class);
    cloudPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture' and method 'onClick'");
    activity.mBtnCloudPlayCapture = Utils.castView(view, R.id.btn_cloud_play_capture, "field 'mBtnCloudPlayCapture'", Button.class);
    cloudPlayCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    activity.mFlVideoViewRooter = Utils.findRequiredViewAsType(source, R.id.fl_videoViewRooter, "field 'mFlVideoViewRooter'", FrameLayout.class);
    activity.mLlTimeControlView = Utils.findRequiredViewAsType(source, R.id.ll_timeControlView, "field 'mLlTimeControlView'", LinearLayout.class);
    activity.mLlBtnRooter = Utils.findRequiredViewAsType(source, R.id.ll_btnRooter, "field 'mLlBtnRooter'", LinearLayout.class);
    activity.mPreviewProgressBar = Utils.findRequiredViewAsType(source, R.id.previewProgressBar, "field 'mPreviewProgressBar'", ProgressBar.class);
    activity.mVvProgressBar = Utils.findRequiredViewAsType(source, R.id.vvProgressBar, "field 'mVvProgressBar'", ProgressBar.class);
    // The ad image and the back-to-current-time image are clickable ImageViews and go through the
    // same shared handler as the buttons.
    view = Utils.findRequiredView(source, R.id.iv_cloud_ad, "field 'mImageViewCloudAd' and method 'onClick'");
    activity.mImageViewCloudAd = Utils.castView(view, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
    cloudAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_curtime, "field 'mImageViewCloudBackCurTime' and method 'onClick'");
    activity.mImageViewCloudBackCurTime = Utils.castView(view, R.id.iv_back_curtime, "field 'mImageViewCloudBackCurTime'", ImageView.class);
    curTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    // The outer play frame is clickable too, so onClick can receive taps on the video area itself
    // as well as on the controls.
    view = Utils.findRequiredView(source, R.id.fl_playRooter, "field 'mFlPlayRooter' and method 'onClick'");
    activity.mFlPlayRooter = Utils.castView(view, R.id.fl_playRooter, "field 'mFlPlayRooter'", FrameLayout.class);
    playRooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        activity.onClick(v);
      }
    });
    // The last three lookups bind plain containers; like every lookup here, a missing id aborts
    // construction with an exception.
    activity.mLlTimeScaleRooter = Utils.findRequiredViewAsType(source, R.id.ll_timeScaleRooter, "field 'mLlTimeScaleRooter'", LinearLayout.class);
    activity.mLlHorizontalContainer = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_container, "field 'mLlHorizontalContainer'", LinearLayout.class);
    activity.mLlVerticalContainer = Utils.findRequiredViewAsType(source, R.id.ll_vertical_container, "field 'mLlVerticalContainer'", LinearLayout.class);
  }

  /**
   * Releases every view reference this binding created; calling it a second time throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared right away while the rest of the method
    // still uses the activity.
    CloudPlayActivity activity = this.activity;
    // Null means unbind already ran for this binding, because the constructor always assigns a
    // non-null activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other step, so even if a later step throws, a repeated unbind is still
    // rejected by the check above.
    this.activity = null;

    // Each activity field set in the constructor is cleared, both looked-up-only views and
    // clickable ones, so the activity no longer holds the views; code in the activity that touches
    // these fields afterwards will see null.
    activity.mBackImg = null;
    activity.mTextTitle = null;
    activity.mRightImg = null;
    activity.mMultiViewPlayView = null;
    activity.mRlPlay = null;
    activity.mIbtnPlayBackFile = null;
    activity.mIbtnPlayRecord = null;
    activity.mIbtnPlayPtz = null;
    activity.mTvVideoQuality = null;
    activity.mLlPlayCtrl = null;
    activity.mToolBar = null;
    activity.mSbAudio = null;
    activity.mSbSpeaker = null;
    activity.mSbCapture = null;
    activity.mLlPlaySpeakContent = null;
    activity.mRlPlayPtzContent = null;
    activity.mFlPlayBottomContent = null;
    activity.mTalkStatusView = null;
    activity.mRlDevSwitch = null;
    activity.mTvCameraStatus = null;
    activity.mLlPtzRooter = null;
    activity.mIvSoothingMusic = null;
    activity.mLlRightCtrl = null;
    activity.mIvChangeScreen = null;
    activity.mLlRightMusic = null;
    activity.mRvAddDev = null;
    activity.mLlAddDevContent = null;
    activity.mLlPlayPtz = null;
    activity.mLlVideoQuality = null;
    activity.mLlPlayCallback = null;
    activity.mLlPlayRecord = null;
    activity.mVideoView = null;
    activity.mTimeScaleRecyclerView = null;
    activity.mSpinner = null;
    activity.mCloudPreview = null;
    activity.mTvCloudPreviewTime = null;
    activity.mFlCloudPreviewRoot = null;
    activity.mImageView_cloudPreviewPlayVideo = null;
    activity.mBtnCloudPlayVideoCut = null;
    activity.mBtnCloudPlayAudio = null;
    activity.mBtnCloudPlayCapture = null;
    activity.mFlVideoViewRooter = null;
    activity.mLlTimeControlView = null;
    activity.mLlBtnRooter = null;
    activity.mPreviewProgressBar = null;
    activity.mVvProgressBar = null;
    activity.mImageViewCloudAd = null;
    activity.mImageViewCloudBackCurTime = null;
    activity.mFlPlayRooter = null;
    activity.mLlTimeScaleRooter = null;
    activity.mLlHorizontalContainer = null;
    activity.mLlVerticalContainer = null;

    // The listeners capture the constructor's activity parameter, not the field, so they keep the
    // activity reachable from the views until they are removed here one by one.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    playBackFileView.setOnClickListener(null);
    playBackFileView = null;
    playRecordView.setOnClickListener(null);
    playRecordView = null;
    playPtzView.setOnClickListener(null);
    playPtzView = null;
    videoQualityView.setOnClickListener(null);
    videoQualityView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    soothingMusicView.setOnClickListener(null);
    soothingMusicView = null;
    changeScreenView.setOnClickListener(null);
    changeScreenView = null;
    cloudPreviewRootView.setOnClickListener(null);
    cloudPreviewRootView = null;
    cloudPlayCutView.setOnClickListener(null);
    cloudPlayCutView = null;
    cloudPlayAudioView.setOnClickListener(null);
    cloudPlayAudioView = null;
    cloudPlayCaptureView.setOnClickListener(null);
    cloudPlayCaptureView = null;
    cloudAdView.setOnClickListener(null);
    cloudAdView = null;
    curTimeView.setOnClickListener(null);
    curTimeView = null;
    // Each remembered view is nulled only after its listener is removed, so a remembered view that
    // was already null would make this part throw.
    playRooterView.setOnClickListener(null);
    playRooterView = null;
  }
}
