/*
 * Runs a camera playback screen that switches between the live stream and recorded playback from
 * the cloud or a TF card, and acts as the view for CloudPlayPresenter. The presenter pushes
 * devices, record lists, thumbnails and command results in through the TFPlayControlView methods
 * here, and clicks, touches and timeline events go back to it. Two presenter values steer most
 * branches: the play state (2 while live, 3 during recorded playback) and the play source (0
 * cloud, 1 TF card, -1 none yet). initData ends in setBackPlayMode, which rebuilds the timeline,
 * date spinner and their listeners in initCloudEventAndData before requesting data, so the spinner
 * and scroll helpers are only valid after that has run. The class is also a Runnable that a
 * main-thread handler posts to hide the playback controls three seconds after they are shown.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.animation.ObjectAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.PlayView.StreamType;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.ScreenUtil;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.OfflineDialog;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEvent;
import com.zaldefen.ulifeplus.views.cloud.event.CloudEventType;
import com.zaldefen.ulifeplus.views.timebar.model.TimeScale;
import com.zaldefen.ulifeplus.views.timebar.listener.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timebar.listener.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.livezon.anygate.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import debug.log.util.core.Logger;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

/**
 * 云回放界面
 */
public class CloudPlayActivity extends BaseActivity<CloudPlayPresenter>
		implements TFPlayControlView, MultiVideoPlayView.OnAddDevPlayListener, PtzWheelView.OnPtzEventListener,
        View.OnTouchListener, Runnable {
	/**
	 * Delay handed to mTimeScaleRecyclerView.postReturnTask when the timeline stops being dragged
	 * during play state 3. When it expires, the indicator jumps back to the simulated
	 * driven-scroll time. A new drag cancels it through removeReturnTask.
	 */
	protected static final int DRIVEN_SCROLL_DURATION = 20000;
    /**
     * Read from the R.integer.user_type resource in handleIntent. autoSeek checks it for the value
     * 17: with that value, a seek time that has no matching event still scrolls the timeline, and
     * with any other value the user only gets a toast.
     */
    int userType;


	/**
	 * Parent of mVideoView. setPlayMode and autoSeek show it for cloud playback, and setPlayMode
	 * sets its alpha to 0 for TF playback so it stays in the layout but cannot be seen.
	 */
	@BindView(R.id.fl_videoViewRooter)
	FrameLayout mFlVideoViewRooter;
	/** 云回放的视频 */
	@BindView(R.id.videoView)
	GosCloudVideoView mVideoView;
    /**
     * Timeline of recorded events. It supplies the current and end times, event lookups and the
     * driven scroll that follows playback, and it runs the periodic refresh set up in
     * initCloudEventAndData.
     */
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mTimeScaleRecyclerView;
	/**
	 * Holds the single player view used for the live stream and TF playback. Its screen type is 11
	 * after showSingleView and 10 after showGridView, and many layout branches test that value.
	 */
	@BindView(R.id.mutil_view_play_view)
	MultiVideoPlayView mMultiViewPlayView;
	/** 云回放的预览图 */
	@BindView(R.id.iv_cloudPreview)
	ImageView mCloudPreview;
	/** 时间文本 */
	@BindView(R.id.tv_cloudPreviewTime)
	TextView mTvCloudPreviewTime;
	/** 云回放预览图的根布局 */
	@BindView(R.id.fl_cloudPreviewRoot)
	FrameLayout mFlCloudPreviewRoot;
	/** 云回放预览图的播放按钮 */
	@BindView(R.id.imageView_cloudPreviewPlayVideo)
	ImageView mImageView_cloudPreviewPlayVideo;

	/**
	 * Last mode passed to setBackPlayMode. It is stored before the early return, so it also
	 * records requests that match the current source.
	 */
	protected int backPlayMode;
	@BindView(R.id.fl_play_bottom_content)
	FrameLayout mFlPlayBottomContent;
	@BindView(R.id.ll_play_callback)
	EnableLinearLayout mLlPlayCallback;
	@BindView(R.id.ll_play_record)
	EnableLinearLayout mLlPlayRecord;
	@BindView(R.id.ll_video_quality)
	EnableLinearLayout mLlVideoQuality;
	@BindView(R.id.ibtn_play_ptz)
	ImageButton mIbtnPlayPtz;
    @BindView(R.id.rv_add_dev)
    RecyclerView mRvAddDev;
    @BindView(R.id.ll_add_dev_content)
    LinearLayout mLlAddDevContent;
    /**
     * Stays null until setDeviceList runs. While it is null, toggleAddDevPanel returns without
     * animating.
     */
    private SingleItemAdapter<Device> deviceAdapter;


	@BindView(R.id.back_img)
	ImageView mBackImg;

	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.right_img)
	ImageView mRightImg;
	/**
	 * Hidden in landscape and full-screen layouts, and shown again by the portrait layouts.
	 */
	@BindView(R.id.tool_bar)
	Toolbar mToolBar;


	/** 全屏模式切换按钮 */
	@BindView(R.id.iv_change_screen)
	ImageView mIvChangeScreen;

	/**
	 * Its visibility is the "controls are showing" flag read by onSingleTap, onCapability and run.
	 */
	@BindView(R.id.ll_play_ctrl)
	LinearLayout mLlPlayCtrl;
	/** 底部根布局 */
	@BindView(R.id.ll_btnRooter)
	LinearLayout mLlBtnRooter;
	@BindView(R.id.ll_play_ptz)
	EnableLinearLayout mLlPlayPtz;
	@BindView(R.id.ll_play_speak_content)
	LinearLayout mLlPlaySpeakContent;
	@BindView(R.id.iv_soothingMusic)
	ImageView mIvSoothingMusic;
	@BindView(R.id.ll_right_music)
	LinearLayout mLlRightMusic;
	@BindView(R.id.ll_ptz_rooter)
	LinearLayout mLlPtzRooter;
	@BindView(R.id.rl_play_ptz_content)
	PtzWheelView mRlPlayPtzContent;
	@BindView(R.id.ll_right_ctrl)
	LinearLayout mLlRightCtrl;

	/**
	 * The loading state marks a pending audio switch: setAudioEnabled(true) turns it on and
	 * setAudioEnabled(false) turns it off.
	 */
	@BindView(R.id.sb_audio)
	StateButton mSbAudio;


	/**
	 * Enabled only while the stream plays (setPlaying). onCapability tests that enabled state
	 * before it updates the mic, speaker and lullaby controls.
	 */
	@BindView(R.id.tv_video_quality)
	VideoQualityView mTvVideoQuality;
	@BindView(R.id.sb_capture)
	StateButton mSbCapture;
	@BindView(R.id.sb_speaker)
	StateButton mSbSpeaker;
	@BindView(R.id.vvProgressBar)
	ProgressBar mVvProgressBar; // 视频加载进度条
	@BindView(R.id.previewProgressBar)
	ProgressBar mPreviewProgressBar; //预览进度条
	/** 不在线页面 */
	@BindView(R.id.rl_dev_switch)
	RelativeLayout mRlDevSwitch;
	/**
	 * Every path that shows mRlDevSwitch as an offline overlay also sets this text to
	 * dev_camera_already_offline.
	 */
	@BindView(R.id.tv_camera_status)
	TextView mTvCameraStatus;
	// 视频播放的视频区域
	@BindView(R.id.rl_play)
	RelativeLayout mRlPlay;
	/** 回到当前时间按钮 */
	@BindView(R.id.iv_back_curtime)
	ImageView mImageViewCloudBackCurTime;
	/** 云服务广告图 */
	@BindView(R.id.iv_cloud_ad)
	ImageView mImageViewCloudAd;
	/** 包含所有控件的容器 */
	@BindView(R.id.fl_playRooter)
	FrameLayout mFlPlayRooter;
	/** 时间条控制视图容器 */
	@BindView(R.id.ll_timeControlView)
	LinearLayout mLlTimeControlView;
	/** 时间条拖动视图容器 */
	@BindView(R.id.ll_timeScaleRooter)
	LinearLayout mLlTimeScaleRooter;
	/** 视频云端/TF卡回放模式的按钮 */
	@BindView(R.id.ibtn_play_back_file)
	ImageButton mIbtnPlayBackFile;
	/**
	 * Its selected state mirrors whether startRecord succeeded in validateFile, and stopping a
	 * recording clears it.
	 */
	@BindView(R.id.ibtn_play_record)
	ImageButton mIbtnPlayRecord;

	/**
	 * Its tag holds a Boolean muted flag, set by onViewClicked and by setPlayMode in state 3.
	 * showLandscapeBar and resetLandscapeAudioButton unbox that tag for cloud playback, so they
	 * rely on setPlayMode(3) having set it first.
	 */
	@BindView(R.id.btn_cloud_play_audio)
	Button mBtnCloudPlayAudio;
	@BindView(R.id.btn_cloud_play_capture)
	Button mBtnCloudPlayCapture;
	@BindView(R.id.btn_cloud_play_video_cut)
	Button mBtnCloudPlayVideoCut;

	/** 日期列表 */
	@BindView(R.id.spinner)
	AppCompatSpinner mSpinner;
	/**
	 * Landscape overlay with the audio and playback-source buttons. It is filled and wired by
	 * showLandscapeBar.
	 */
	@BindView(R.id.ll_horizontal_container)
	LinearLayout mLlHorizontalContainer;
	/**
	 * Landscape overlay with the record, talk and snapshot buttons. It is wired by
	 * showVerticalControls.
	 */
	@BindView(R.id.ll_vertical_container)
	LinearLayout mLlVerticalContainer;
	/** 对讲状态图 */
	@BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;

	/**
	 * Created in initData with room for 10 streams and released in onDestroy. The four ids below
	 * are what its load calls return.
	 */
	private SoundPool soundPool;
	private int camShotSoundId;
	private int recordSoundId;
	/** 提示音开始 */
	private int fwSoundId;
	/** 提示音结束 */
	private int gjSoundId;

	/**
	 * Scales the speaker icon width. For example, a decoded icon height of 40 px gives 40 * 1.5 *
	 * 0.9 = 54 px, while the audio and capture icons get 60 px.
	 */
	protected float speakScale = 0.9f;
	/**导航条高度 */
	private int dhHeight;
	/**
	 * Created on the first startVideo failure with code -1029 and then reused, so retry always
	 * dismisses the same dialog.
	 */
	private OfflineDialog errorDialog;

	/**
	 * Bound to the main looper so callbacks can touch views. It mostly posts this activity's run()
	 * to auto-hide the controls. onDestroy clears all callbacks and sets it to null.
	 */
	private Handler handler;

	/**
	 * Lets only the first spinner selection jump to the day of presenter.seekTime. Every later
	 * selection uses the selected position.
	 */
	boolean isFirstSelect = true;
	/**
	 * True until the first autoSeek with a positive time. Only that first call falls back to the
	 * next event after the time when no event covers it.
	 */
	boolean autoSeekPending = true;


	/**
	 * Portrait height of the play area as a fraction of screen width. For example, a 1080 px wide
	 * screen gives a 720 px tall area.
	 */
	float landscapeRatio = 2f / 3f;

	/**
	 * Built in initCloudEventAndData and attached in setSpinnerAdapter. setSpinnerAdapter must
	 * therefore run after initCloudEventAndData, or the spinner gets a null listener.
	 */
	private AdapterView.OnItemSelectedListener spinnerListener; // 日期选择监听
	/**
	 * Built in initCloudEventAndData. Besides real scroll events, the spinner listener and
	 * playFromPreview call it directly with DRAGGING or IDLE to cancel or arm the return task, so
	 * it must exist before those calls.
	 */
	private RecyclerView.OnScrollListener scrollListener;

    /**
     * Swaps the preview's play button for its progress bar. loadPreview reverses this once the
     * thumbnail is requested.
     */
    private void showPreviewLoading() {
        if (mImageView_cloudPreviewPlayVideo.isShown())
            mImageView_cloudPreviewPlayVideo.setVisibility(View.GONE);
        if (!mPreviewProgressBar.isShown())
            mPreviewProgressBar.setVisibility(View.VISIBLE);
    }

	/**
	 * 进入横屏模式
	 *
	 * @param isBackPlayMode 为true或开启实时流时隐藏工具栏等并让播放区域充满屏幕
	 */
	private void setLandscapeMode(boolean isBackPlayMode) {
		Logger.d("CloudPlayActivity", "setLandscapeMode >>> isBackPlayMode=" + isBackPlayMode);
		// The full-screen part runs when the caller passes true (a configuration change outside
		// live play) or when the live stream is open. Otherwise only the timeline overlay below is
		// applied.
		if (isBackPlayMode || presenter.isAutoSwitch) {
			// 隐藏状态栏并全屏显示
			AppUtils.setFullscreen(this, true);
			// 隐藏buttom虚拟键
			AppUtils.setImmersiveMode(this, false);
			// 隐藏toolbarLayout
			mToolBar.setVisibility(View.GONE);
			// 隐藏playBottomContent
			mFlPlayBottomContent.setVisibility(View.GONE);
			// let playRooter fill parent
			ViewGroup.LayoutParams playRooterLayoutParams = mFlPlayRooter.getLayoutParams();
			// Both dimensions become MATCH_PARENT, so the play area covers the whole screen after
			// the toolbar and bottom panel are gone.
			playRooterLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			playRooterLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		// 隐藏视频预览广告图
		mImageViewCloudAd.setVisibility(View.GONE);
		// The timeline only appears once it has an adapter; before that it stays hidden so an
		// empty bar does not cover the video.
		mLlTimeScaleRooter.setVisibility(mTimeScaleRecyclerView.getAdapter() != null ? View.VISIBLE : View.GONE);
		FrameLayout.LayoutParams cloudPreviewRootLayoutParams = (FrameLayout.LayoutParams) mFlCloudPreviewRoot.getLayoutParams();
		// Lifts the thumbnail preview above the timeline, which now overlays the bottom of the
		// play area.
		cloudPreviewRootLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.w_320px);
		mLlTimeControlView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.w_30px));
		// 拖动条对齐播放区域底部，透明度0.7
		RelativeLayout.LayoutParams timeScaleLayoutParams = (RelativeLayout.LayoutParams) mLlTimeScaleRooter.getLayoutParams();
		// BELOW is removed before ALIGN_BOTTOM is added so the two rules never apply together.
		// setPortraitMode does the reverse swap.
		timeScaleLayoutParams.removeRule(RelativeLayout.BELOW);
		timeScaleLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fl_playRooter);
		mLlTimeScaleRooter.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
		mLlTimeScaleRooter.setAlpha(0.7f);
		// activate top rooter touch event to show/hide time scale
		mFlPlayRooter.setClickable(true);
		// 显示横屏状态栏
		showLandscapeBar();
	}

	/**
	 * 取消横屏模式
	 *
	 * @param isBackPlayMode 为true或未开启实时流时显示工具栏等并恢复播放区域高度
	 */
	private void setPortraitMode(boolean isBackPlayMode) {
		Logger.d("CloudPlayActivity", "setPortraitMode >>> isBackPlayMode=" + isBackPlayMode);
		// This condition differs from the landscape one: here the full portrait layout is applied
		// when the caller passes true or when the live stream is closed.
		if (isBackPlayMode || !presenter.isAutoSwitch) {
			// 清除全屏模式
			AppUtils.setFullscreen(this, false);
			AppUtils.setImmersiveMode(this, true);
			// 显示toolbarLayout
			mToolBar.setVisibility(View.VISIBLE);
			// 显示playBottomContent
			mFlPlayBottomContent.setVisibility(View.VISIBLE);
			// 播放区域高度为屏幕宽度的2/3
			ViewGroup.LayoutParams playRooterLayoutParams = mFlPlayRooter.getLayoutParams();
			playRooterLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Uses the current screen width. For example, a 1080 px width gives a height of (int)
			// (1080 * 2/3) = 720 px.
			playRooterLayoutParams.height = (int) (AppUtils.getScreenSize(this).x * landscapeRatio);
		}
		// 显示视频预览广告图
		mImageViewCloudAd.setVisibility(mImageViewCloudAd.getTag() == null ? View.GONE : View.VISIBLE);
		mLlTimeScaleRooter.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams cloudPreviewRootLayoutParams = (FrameLayout.LayoutParams) mFlCloudPreviewRoot.getLayoutParams();
		cloudPreviewRootLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.w_10px);

		mLlTimeControlView.setPadding(0, 0, 0, 0);
		// 拖动条放在播放区域下方，背景透明
		RelativeLayout.LayoutParams timeScaleLayoutParams = (RelativeLayout.LayoutParams) mLlTimeScaleRooter.getLayoutParams();
		timeScaleLayoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
		timeScaleLayoutParams.addRule(RelativeLayout.BELOW, R.id.fl_playRooter);
		mLlTimeScaleRooter.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mLlTimeScaleRooter.setAlpha(1);
		mFlPlayRooter.setClickable(false);
		// A non-null tag means the preview was hidden by a tap or by the full-screen switch (tag
		// "Unclicked"), so it is shown again here. showProgress and showThumbnail clear the tag to
		// stop this.
		if (!mFlCloudPreviewRoot.isShown() && mFlCloudPreviewRoot.getTag() != null) {
			mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
		}
		// Both landscape overlays are hidden because they have no place in the portrait layout.
		hideHorizontalContainer();
		hideVerticalContainer();
	}

	/**
	 * 构建启动播放界面的Intent
	 *
	 * @param context        上下文
	 * @param deviceId       设备deviceid
	 * @param channel        通道值
	 * @param currentPlayMode       当前播放模式
	 * @param backPlaymode   回放模式
	 * @param isAutoSwitch   true则开启实时流画面
	 * @param isActive       是否只有一种回放模式
	 * @param seekTime       自动回放的时间(秒单位)
	 * @param withReorderTop true则在new Intent中添加flags Intent.FLAG_ACTIVITY_NEW_TASK
	 */
	public static Intent buildIntent(Context context, String deviceId, int channel, int currentPlayMode, int backPlaymode,
			boolean isAutoSwitch, boolean isActive, long seekTime, boolean withReorderTop) {
		// The intent targets CloudPlayActivityCM, not this class. All of the start helpers go
		// through this method.
		Intent intent = new Intent(context, CloudPlayActivityCM.class);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("EXTRA_DEC_CHN", channel);
		intent.putExtra("EXTRA_CURRENT_PLAY_MODE", currentPlayMode);
		intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlaymode);
		intent.putExtra("EXTRA_OPEN_LIVE_STREAM", isAutoSwitch);
		intent.putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", isActive);
		intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", seekTime);
		if (withReorderTop) {
			// setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	/**
	 * 页面启动
	 *
	 * @param context      上下文
	 * @param deviceId     设备deviceid
	 * @param channel      通道值
	 * @param currentPlayMode     当前播放模式
	 * @param backPlaymode 回放模式
	 * @param isAutoSwitch true则开启实时流画面
	 * @param isActive 是否只有一种回放模式
	 * @param seekTime 自动回放的时间(秒单位)
	 */
	public static void start(Context context, String deviceId, int channel, int currentPlayMode, int backPlaymode,
			boolean isAutoSwitch, boolean isActive, long seekTime) {
		// Always starts without the new-task flag.
		startActivity2(context, deviceId, channel, currentPlayMode, backPlaymode, isAutoSwitch, isActive, seekTime, false);
	}

	public static void startSubDevice(Context context, String deviceId, String subDeviceId, String subDeviceName, String subDeviceCap) {
		// Fixed values for a sub-device: channel 0, play state 2, cloud source 0, live stream off,
		// single-mode true and no auto-seek (-1). handleIntent sees EXTRA_SUB_DEVICE_ID and builds
		// the device from the three extras added below.
		Intent intent = CloudPlayActivity.buildIntent(context, deviceId, 0, 2, 0, false, true, -1,false);
		intent.putExtra("EXTRA_SUB_DEVICE_ID", subDeviceId);
		intent.putExtra("EXTRA_SUB_DEVICE_NAME", subDeviceName);
		intent.putExtra("EXTRA_SUB_DEVICE_CAP", subDeviceCap);
		context.startActivity(intent);
	}


	/**
	 * 页面跳转
	 *
	 * @param context        上下文
	 * @param deviceId       设备deviceid
	 * @param channel        通道值
	 * @param currentPlayMode       当前播放模式
	 * @param backPlaymode   回放模式
	 * @param isAutoSwitch   true则开启实时流画面
	 * @param isActive       是否只有一种回放模式
	 * @param seekTime       自动回放的时间(秒单位)
	 * @param withReorderTop true则在new Intent中添加flags Intent.FLAG_ACTIVITY_NEW_TASK
	 */
	public static void startActivity2(Context context, String deviceId, int channel, int currentPlayMode, int backPlaymode,
			boolean isAutoSwitch, boolean isActive, long seekTime, boolean withReorderTop) {
		context.startActivity(buildIntent(context, deviceId, channel, currentPlayMode, backPlaymode, isAutoSwitch, isActive,
				seekTime, withReorderTop));
	}

	/**
	 * onPlayEndVoid hides the bar again.
	 */
	public void showVideoLoading() {
		mVvProgressBar.setVisibility(View.VISIBLE);
	}
	/**
	 * Stops TF or live playback on the single view. It returns early if the player view, the
	 * presenter or the bound device is missing. It ends talking first, then pauses and stops, and
	 * asks the presenter to update the capture path unless the record status is 41. onStop and
	 * setPlayMode(3) for cloud use it.
	 */
	protected void stopPlayback2() {
        if (mMultiViewPlayView == null) {
            return;
        }
        if (presenter == null) {
            return;
        }
        if (mMultiViewPlayView.getSingleView().getDevice() == null) {
            return;
        }
        if (presenter.isTalking) {
            presenter.setTalking(false);
        }
        mMultiViewPlayView.getSingleView().pausePlayback();
        mMultiViewPlayView.getSingleView().stopVideo();
        if (mMultiViewPlayView.getSingleView().getRecordStatus() != 41) {
            presenter.updateCapturePath(true, true);
        }
	}

	@Override
	public void showProgress() {
		// The tag is cleared as well as the view hidden, so that setPortraitMode and the play-area
		// tap do not bring this preview back.
		mFlCloudPreviewRoot.setTag(null);
		mFlCloudPreviewRoot.setVisibility(View.GONE);
	}

	@Override
	public long getCurrentTime() {
		// The start of the last normal event on the timeline. The timed refresh passes it as the
		// point to load newer events from.
		return mTimeScaleRecyclerView.getLastNormalEventStartTime();
	}
	/**
	 * Slides the add-device panel by its own measured width. For example, a 300 px panel animates
	 * translationX to 300 to show and to -300 to hide. Before layout the width is 0 and nothing
	 * visibly moves.
	 */
	public void toggleAddDevPanel(boolean isShow) {
		if (deviceAdapter == null) {
			return;
		}
		// Rebinds the rows on each toggle so the list reflects the devices currently on screen.
		deviceAdapter.notifyDataSetChanged();
		int deviceAddNormalDisplayWidth = mLlAddDevContent.getMeasuredWidth();
		int distance = isShow ? deviceAddNormalDisplayWidth : -deviceAddNormalDisplayWidth;
		// With a single value, ObjectAnimator starts from the current translationX, so repeated
		// calls with the same flag end in the same position.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mLlAddDevContent, "translationX", new float[]{distance});
		animator.setDuration(200L);
		animator.start();
	}

	@Override
	public void onViewStateChanged() {

	}

	@Override
	public void backToCurrentTime() {
        if (!presenter.isAutoSwitch) {
            showLastVideoNotice();
            return;
        }
        Logger.d("CloudPlayActivity", "backToCurrentTime");
        mImageViewCloudBackCurTime.setVisibility(View.GONE);
        showProgress();
        mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(-1);
        if (presenter.getPlayState() != 2) {
            presenter.setPlayState(2);
            setPlayMode(presenter.getPlayState());
        }
        // With the first day already selected, the timeline is scrolled to now directly. Otherwise
        // the spinner is moved to position 0 with a null tag, and spinnerListener's "position 0,
        // null tag" branch then sets "Normal" and does the same scroll.
        if (mSpinner.getSelectedItemPosition() == 0) {
            mSpinner
                    .setTag("Normal");
            mTimeScaleRecyclerView.scrollToTime(System.currentTimeMillis() / 1000);
        } else {
            mSpinner.setTag(null);
            mSpinner.setSelection(0);
        }
	}

	@Override
	public void onSelectionChanged() {
		toggleAddDevPanel(true);
	}

	@Override
	public CloudEvent findRecordAt(CloudEventType eventType, long selectedTimeMillis) {
		// Timeline lookup of the event of the given type at the given time. It may return null
		// when none matches.
		return mTimeScaleRecyclerView.findEvent(eventType, selectedTimeMillis);
	}

	@Override
	public void showTextAt(int position, String dateString) {
        if (position == mSpinner.getSelectedItemPosition()) {
            return;
        }
        Logger.d("CloudPlayActivity", "performSelectDay >>> dayNum="
                + position + " >>> spinnerTag=" + dateString);
        mSpinner.setTag(dateString);
        mSpinner.setSelection(position);
	}

	@Override
	public void setPosition(long position) {
		mTimeScaleRecyclerView.setCurrentTime(position);
	}

	@Override
	public void setRange(long minTime, long maxTime) {
		mTimeScaleRecyclerView.setTimeRange(minTime, maxTime);
	}

	@Override
	protected void handleIntent(Intent intent) {
        userType = getResources().getInteger(R.integer.user_type);
        Device findDevice;
        if (intent.hasExtra("EXTRA_SUB_DEVICE_ID")) {
            String subDeviceId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
            String subDeviceName = intent.getStringExtra("EXTRA_SUB_DEVICE_NAME");
            String subDeviceCap = intent.getStringExtra("EXTRA_SUB_DEVICE_CAP");

            // A synthetic parent holding one sub-device on channel 0, marked offline, with the
            // parent's id.
            findDevice = new Device(presenter.deviceId, subDeviceCap,null);
            Device.SubDevice subDevice = new Device.SubDevice();
            subDevice.isOnline = false;
            subDevice.chnNum = 0;
            subDevice.subDevName = subDeviceName;
            subDevice.subId = subDeviceId;
            subDevice.devId = presenter.deviceId;
            // A synchronized list is used because other code can reach subDevList through the
            // Device object.
            findDevice.subDevList = Collections.synchronizedList(new ArrayList<>());
            findDevice.subDevList.add(subDevice);
        } else {
            findDevice = DeviceManager.getInstance().findDevice(presenter.deviceId);
        }
		if (findDevice != null) {
			presenter.device = findDevice;
			// For a multi-split device, the sub-device is chosen by the presenter's channel;
			// findSubDeviceByChannel may leave it null.
			if (findDevice.isMultiSplit) {
				presenter.subDevice = findDevice.findSubDeviceByChannel(presenter.channel);
			}
		}
		// Defaults when extras are missing: play state 2, live stream open, more than one playback
		// mode (isActive false) and no auto-seek time (-1).
		int intExtra = intent.getIntExtra("EXTRA_CURRENT_PLAY_MODE", 2);
		boolean booleanExtra = intent.getBooleanExtra("EXTRA_OPEN_LIVE_STREAM", true);
        boolean isActive = intent.getBooleanExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE",false);
        long seekTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
        // 设置当前播放状态
        presenter.setPlayState(intExtra);
        presenter.isAutoSwitch = booleanExtra;
        presenter.isActive = isActive;
        presenter.seekTime = seekTime;
        // The single view receives the same live-stream flag, so both sides agree on whether live
        // video is shown.
        mMultiViewPlayView.getSingleView().setOpenLiveStream(booleanExtra);
	}

	/**
	 * Handles only portrait and landscape; any other orientation value changes nothing. It passes
	 * true, so the full layout switch happens even when the live stream is closed.
	 */
	public void onConfigChangedPlay(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setPortraitMode(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLandscapeMode(true);
		}
	}

    /**
     * Cached orientation. It is set in initData and onConfigurationChanged, and most layout
     * branches read it instead of the current configuration, so it must be updated before those
     * branches run.
     */
    int orientation;

	@Override
	protected void initData(Bundle savedInstanceState) {
        Logger.d("CloudPlayActivity", "initEventAndData");
		handler = new Handler(Looper.getMainLooper());
		mRightImg.setVisibility(View.VISIBLE);

		{
			mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);


			mRightImg.setImageResource(R.drawable.slt_tool_bar_setting_bg);
		}
		hideToolbarButtons();

		// The navigation bar height is only measured and logged here and in
		// showPortraitOrFullScreenView.
		boolean isStatus = ScreenUtil.hasNavigationBar(this);
		Logger.d("status", "status="+ isStatus);
		if(isStatus){
			//导航条高度
			dhHeight = ScreenUtil.getNavigationBarHeight(this);
			Logger.d("status", "mDhHeight="+ dhHeight);
		}

		Point showPoint = AppUtils.getScreenSize(this);
		// Portrait sizing. For example, a width of 1080 px gives a play area 720 px tall.
		mFlPlayRooter.getLayoutParams().height = (int) (showPoint.x * landscapeRatio);

		// PTZ stays disabled until onCapability reports hasPtz.
		mIbtnPlayPtz.setEnabled(false);
		mRlDevSwitch.setVisibility(View.INVISIBLE);
		// 默认隐藏云台，显示声音按钮
		mLlPlaySpeakContent.setVisibility(View.VISIBLE);
		mLlPtzRooter.setVisibility(View.INVISIBLE);


		mRlPlayPtzContent.setOnPtzEventListener(this);
		mSbSpeaker.setOnTouchListener(this);

		// 操作提示音
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		// SoundPool loads are asynchronous, so a play call made before a load finishes produces no
		// sound.
		camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
		recordSoundId = soundPool.load(this, R.raw.record, 1);
		fwSoundId = soundPool.load(this, R.raw.fw, 1);
		gjSoundId = soundPool.load(this, R.raw.gj, 1);

		// 测量图像的尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded, so no bitmap is allocated. outHeight then drives the button
		// widths below.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_audio_off_nor, options);

		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_speak_nor, options2);

		// 音频
		mSbAudio.setIconResources(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
		// The icon width is 1.5 times the decoded icon height; for example, 40 px gives 60 px.
		mSbAudio.setIconAndTextWidth((int) (options.outHeight * 1.5), 6, ViewGroup.LayoutParams.WRAP_CONTENT);
		mSbAudio.setText(R.string.sheng_ying);
        mSbAudio.setNeedLoading(false);
		// 照片
		mSbCapture.setIconResources(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
		mSbCapture.setIconAndTextWidth((int) (options.outHeight * 1.5), 6, ViewGroup.LayoutParams.WRAP_CONTENT);
		mSbCapture.setText(R.string.pai_zhao);
		mSbCapture.setNeedLoading(false);
		// 说话
		mSbSpeaker.setIconResources(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
		mSbSpeaker.setIconAndTextWidth((int) (options2.outHeight * 1.5 * speakScale), 6,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mSbSpeaker.setText(R.string.speak_normal);

		System.gc();

		mIvSoothingMusic.setVisibility(View.INVISIBLE);

		mMultiViewPlayView.setOnAddDevPlayListener(this);

		// Audio starts switched off; setPlaying turns it on later if the presenter reports
		// playing.
		presenter.switchAudio(false);

		presenter.showSwitchableDevices();
		// A progress of 100 marks the end of the talk countdown, and talking is stopped then.
		mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
			@Override
			public void onStatusChanged(int progress, int status) {
				if (100 == progress) {
					presenter.setTalking(false);
				}
			}
		});


		orientation = getResources().getConfiguration().orientation;
        // The presenter gets the starting orientation so it can lay out the live view.
        presenter.applyOrientation(getResources().getConfiguration().orientation);
		// With the live stream closed, the starting play state is applied to the views here, since
		// nothing live is shown to wait for.
		if (!presenter.isAutoSwitch) {
			setPlayMode(presenter.getPlayState());
		}
        // Defaults to cloud (0). setBackPlayMode returns at once if the presenter already has that
        // source.
        setBackPlayMode(getIntent().getIntExtra("EXTRA_BACK_PLAY_MODE", 0));
	}

	/**
	 * 处理其余按钮点击事件
	 */
	void onViewClicked(View view) {
		int viewId = view.getId();
		Logger.d("CloudPlayActivity", "onViewClicked >>> view.getId()=" + view.getId());
		switch (viewId) {
			// The preview only starts playback while its play button is showing, not while the
			// thumbnail is still loading.
			case R.id.fl_cloudPreviewRoot:
				// 点击预览图,播放按钮显示时开始播放
				if (mImageView_cloudPreviewPlayVideo.isShown()) {
					playFromPreview();
				}
				break;
			case R.id.btn_cloud_play_audio:
				// 实时播放时不处理
				if (presenter.getPlayState() == 2) {
					return;
				}
				boolean isQuiet = false;
				// For cloud playback the video view's quiet flag is toggled and read back.
				if (presenter.getPlaySource() == 0) {
					// 云播放
					mVideoView.setQuiet(!mVideoView.isQuiet());
					isQuiet = mVideoView.isQuiet();
				} else if (presenter.getPlaySource() == 1) {
					// TF卡回放
					int audioStatus = mMultiViewPlayView.getSingleView().getAudioStatus();
					Logger.d("CloudPlayActivity", "onCloudViewClicked >>> audioStatus=" + audioStatus);
					// Status 31 leads to openAudio and any other status to closeAudio. isQuiet
					// then becomes whether the status reads 31 after the call.
					if (audioStatus == 31) {
                        mMultiViewPlayView.getSingleView().openAudio();
					} else {
                        mMultiViewPlayView.getSingleView().closeAudio();
					}
					Logger.d("CloudPlayActivity",
							"onCloudViewClicked >>> mMultiViewPlayView.getSingleView().getAudioStatus()="
									+ mMultiViewPlayView.getSingleView().getAudioStatus());
					isQuiet = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
				}
				Logger.d("CloudPlayActivity", "onCloudViewClicked >>> isQuiet=" + isQuiet);
				mBtnCloudPlayAudio.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(
								isQuiet ? R.drawable.slt_play_audio_off : R.drawable.slt_play_audio_on),
						null, null);
				// The tag stores the muted state that the landscape audio button reads.
				mBtnCloudPlayAudio.setTag(isQuiet);
				break;
			case R.id.btn_cloud_play_capture:
				// 实时播放时不处理
				if (presenter.getPlayState() == 2) {
					return;
				}
				// Capturing needs the cloud player in status 2 or the TF source. Otherwise the
				// user gets a tip and nothing is saved.
				if (mVideoView.getPlayerStatus() != 2
						&& presenter.getPlaySource() != 1) {
					showToast(getString(R.string.cloud_play_cannot_capture_tip));
					return;
				}
				// 截屏按钮
				String dirPath = FileUtils
						.getPictureDir(UlifeplusApp.instance.userInfo.userName,
								presenter.deviceId) + File.separator + DateUtils
						.formatDate(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
						+ ".jpg";
				// The shutter sound plays before the snapshot is taken.
				soundPool.play(camShotSoundId, 1, 1, 0, 0, 1);
				// Only the TF source takes the snapshot here. For cloud playback the path goes to
				// presenter.onCaptureSaved, which is called for both sources.
				if (presenter.getPlaySource() == 1) {
                    mMultiViewPlayView.getSingleView().takeSnapshot(dirPath);
				}
				presenter.onCaptureSaved(dirPath);
				break;
			case R.id.btn_cloud_play_video_cut:
				// 实时播放时不处理
				if (presenter.getPlayState() == 2) {
					return;
				}
				// 开始保存视频
				presenter.startSaveVideo();
				break;

			// Tapping the play area in landscape toggles the date timeline and the preview
			// together with the landscape overlays.
			case R.id.fl_playRooter: {
				Logger.d("CloudPlayActivity", "onViewClicked >>> mLlTimeScaleRooter.isShown()="
						+ mLlTimeScaleRooter.isShown());
				// Timeline toggling only applies once a date list exists.
				if (mSpinner.getAdapter() != null) {
					if (mFlCloudPreviewRoot.isShown()) {
						// "Unclicked" records that a tap hid the preview, so the next tap or a
						// return to portrait can show it again.
						mFlCloudPreviewRoot.setTag("Unclicked");
						mFlCloudPreviewRoot.setVisibility(View.GONE);
					} else if (!mFlCloudPreviewRoot.isShown() && mFlCloudPreviewRoot.getTag() != null) {
						mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
					}
					// The timeline visibility is flipped on each tap.
					mLlTimeScaleRooter.setVisibility(mLlTimeScaleRooter.isShown() ? View.GONE : View.VISIBLE);
				}

				// The horizontal and vertical overlays alternate: the vertical controls only come
				// back while live with the live stream open.
				if (isHorizontalShown()) {
					hideHorizontalContainer();
					if(presenter.getPlayState() == 2 && presenter.isAutoSwitch){
						showVerticalControls();
					}

				} else {
					hideVerticalContainer();
					showLandscapeBar();
				}
				break;
			}

			case R.id.iv_back_curtime:
					backToCurrentTime();
				break;
			case R.id.iv_cloud_ad:
				PackageOrderActivity
						.start(this, presenter.deviceId);
				break;
		}
	}

	@Override
	public void setSpinnerAdapter(ArrayAdapter<String> mDateAdapter) {
        mImageViewCloudAd.setTag(null);
        mImageViewCloudAd.setVisibility(View.GONE);
        mLlTimeScaleRooter.setVisibility(View.VISIBLE);
        mLlTimeControlView.setVisibility(View.VISIBLE);
        mSpinner.setOnItemSelectedListener(spinnerListener);
        mSpinner.setAdapter(mDateAdapter);
        mSpinner.setSelection(0);
	}

	@Override
	public void onDevResult(DevResult devResult) {
		DevResult.DevCmd devCmd = devResult.getDevCmd();
		int resultCode = devResult.getResponseCode();
		if (DevResult.DevCmd.startTalk == devCmd) {
			// When the talk status is 53 the result is ignored. Otherwise code 0 starts the
			// countdown and any other code shows a failure toast.
			if (mMultiViewPlayView.getSingleView().getTalkStatus() != 53) {
				if (resultCode == 0) {
					mTalkStatusView.startCountdown();
				} else {
					showToast(getString(R.string.talk_open_falied));
				}
			}
		} else if (DevResult.DevCmd.sendSpeakFile == devCmd) {
			if (resultCode != 0) {
				showToast(getString(R.string.send_talk_file_failed));
			}
		} else if (DevResult.DevCmd.startVideo == devCmd) {
			if (resultCode == -1029) {
				if (errorDialog == null) {
					// onRetry dismisses the dialog and resumes the presenter, which restarts
					// playback.
					errorDialog = new OfflineDialog(this, presenter.deviceId) {
						@Override
						public void onRetry() {
							errorDialog.dismiss();
							presenter.resume();
						}

					};
				}
				errorDialog.show();
			}
		} else if (DevResult.DevCmd.connect == devCmd) {
			// 连接间断
			int status = ((ConnectResult) devResult).getConnectStatus();
			if (status == 11) {
				setPlaying(false);
			}
		}
	}

	@Override
	public void setDevice(Device device) {
		if (device != null) {
			// 设置移动视频播放布局中的视频控件参数
			if (mMultiViewPlayView != null) {
				if (mMultiViewPlayView.getSingleView() != null) {
                    mMultiViewPlayView.getSingleView().setChannel(presenter.channel);
                    mMultiViewPlayView.getSingleView().setSource(device, 0);
					mMultiViewPlayView.setScreenType(11);
                    mMultiViewPlayView.getSingleView().setPlayMode(11);
					if (device.isMultiSplit) {
						if (presenter.subDevice != null) {
							if (presenter.subDevice.isOnline) {
								if (device.isPlatDevOnline()) {
                                    mMultiViewPlayView.getSingleView().startVideo();
									mRlDevSwitch.setVisibility(View.INVISIBLE);
								} else {
									mRlDevSwitch.setVisibility(View.VISIBLE);
									mTvCameraStatus.setText(R.string.dev_camera_already_offline);
								}
							} else {
								mRlDevSwitch.setVisibility(View.VISIBLE);
								mTvCameraStatus.setText(R.string.dev_camera_already_offline);
							}
						} else {
							mRlDevSwitch.setVisibility(View.VISIBLE);
							mTvCameraStatus.setText(R.string.dev_camera_already_offline);
						}
					} else {
						if (device.isPlatDevOnline()) {
                            mMultiViewPlayView.getSingleView().startVideo();
							mRlDevSwitch.setVisibility(View.INVISIBLE);
						} else {
							mRlDevSwitch.setVisibility(View.VISIBLE);
							mTvCameraStatus.setText(R.string.dev_camera_already_offline);
						}
					}
				}
			}
		}
	}

	@Override
	public void onPlayProgress(String deviceUid, int time) {
		// The reported value is passed on unchanged to the quality view.
		mTvVideoQuality.setVideoQuality(time);
	}

	@Override
	public void onFrameDecoded(String deviceUid, FrameType type, byte[] data, String info) {
		if (type == FrameType.TF_CAPTURE_FINISH) {
			// 截图完成后加载预览图
			loadPreview(presenter.previewPath);
		} else if (type == FrameType.TF_PLAYBACK_FINISH) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backToCurrentTime();
                }
            });
		}
	}
	@Override
	public void onRecordEvent(String deviceUid, RecordEvent type, long time, long extra) {
		// 早于2018-01-01(东八区)的时间视为无效，不处理
		if (time < 1514736000) {
			return;
		}
		Logger.d("timeline_tf", "recCallBack >>> type=" + type + " >>> data=" + time + " moveTime="
				+ DateUtils.formatDate(new Date(time * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

		// Times are in seconds, as the multiplication by 1000 for the log shows. Only a changed
		// timestamp moves the timeline, so repeated callbacks for the same second scroll once.
		if (mMultiViewPlayView.getSingleView().getTFRecStreamTimeStamp() != time) {
            mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(time);
			setPlaybackState(false, time);
		}
	}

	@Override
	public void showThumbnail(String textTime, Drawable drawable) {
		Logger.d("CloudPlayActivity", "showPreview >>> textTime=" + textTime);
		// A null tag here means the preview was not hidden by a tap.
		mFlCloudPreviewRoot.setTag(null);
		mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
		mFlCloudPreviewRoot.bringToFront();
		mTvCloudPreviewTime.setText(textTime);
		mTvCloudPreviewTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		mCloudPreview.setImageResource(R.color.black);
        showPreviewLoading();
	}

	@Override
	public synchronized void setRecordLists(List<CloudEvent> eventList, List<CloudEvent> alarmList) {

		if (!mLlTimeScaleRooter.isShown() && orientation == Configuration.ORIENTATION_PORTRAIT
                && !mLlPtzRooter.isShown()) {
			mLlTimeScaleRooter.setVisibility(View.VISIBLE);
		}
        mTimeScaleRecyclerView.setEventLists(eventList, alarmList);
		/**
		 * timeScaleRecyclerView adapter 用完之后,清除数据
		 */
		if (eventList != null) {
			eventList.clear();
		}
		if (alarmList != null) {
			alarmList.clear();
		}

	}

	@Override
	public void setFileNames(List<String> fileNames, boolean switchDayAtOnce) {
		Logger.d("CloudPlayActivity", "addOneDay >>> dateList.size()=" + fileNames.size());
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) mSpinner.getAdapter();
		adapter.clear();
		adapter.addAll(fileNames);
		adapter.notifyDataSetChanged();
		if (switchDayAtOnce) {
			mSpinner.setTag("Normal");
			{
				mSpinner.setSelection(0);
				presenter.setSearchRange(0);
                mTimeScaleRecyclerView.scrollToTime(System.currentTimeMillis() / 1000);
			}
		}
	}

	@Override
	public void setPlaybackState(boolean isOverStartLine, long position) {
        if (presenter.getPlayState() == 2) {
            // 当前为实时播放
            return;
        }

        Logger.d("CloudPlayActivity", "drivenScrollToTimePosition >>> isStartTime="
                        + isOverStartLine + " >>> time=" + position);
        if (isOverStartLine) {
            mTimeScaleRecyclerView.resetDrivenScroll();
        } else {
            long time = mTimeScaleRecyclerView.drivenScrollTo(position);
            Logger.d("CloudPlayActivity", "drivenScrollToTimePosition >>>indicateTime=" + time + "," +
                    position);
            if (time > 0) {
                presenter.setIndicateTime(time);
                presenter.checkPlayTime(false, time, mTimeScaleRecyclerView.getEndTime(),mSpinner.getSelectedItemPosition());
            }
        }
	}

	@Override
	public void setControlsEnabled(boolean hasSdCard, boolean hasSpeaker) {
        mMultiViewPlayView.getSingleView().stopVideo();
        if (presenter.getPlayState() == 3 && presenter.getPlaySource() == 1
                && (mBtnCloudPlayAudio.getTag() == null || !(boolean)mBtnCloudPlayAudio.getTag())) {
            mMultiViewPlayView.getSingleView().openAudio();
            mBtnCloudPlayAudio.setTag(false);
        }
        if (hasSdCard && hasSpeaker) {
            mMultiViewPlayView.getSingleView().startVideo();
            presenter.showDevice();
        } else if (!hasSdCard) {
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        } else if (!hasSpeaker) {
            onPlayEnd();
        }
	}

	@Override
	public boolean validateFile(boolean record, String path, boolean isFileCapture) {
		boolean resultBoolean;
		if (record) {
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            resultBoolean = mMultiViewPlayView.getSingleView().startRecord(path);
			mIbtnPlayRecord.setSelected(resultBoolean);
			if (!resultBoolean) {
				showToast(getString(R.string.record_start_failed));
			}
		} else {
			boolean isHasDatas = false;
			mIbtnPlayRecord.setSelected(false);
			if (mMultiViewPlayView.getSingleView().getRecordTime() > 0) {
				isHasDatas = true;
			}
            mMultiViewPlayView.getSingleView().stopRecord();
			if (!isFileCapture) {
				if (isHasDatas) {
					soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
					showToast(getString(R.string.save_video_path) + path);
				}
			}
			resultBoolean = isHasDatas;
		}
		return resultBoolean;
	}

	@Override
	public void updateDevice(Device device) {
        // 刷新界面标题
        if (presenter.isAutoSwitch) {
            if (device.isMultiSplit && presenter.subDevice != null) {
                mTextTitle.setText(presenter.subDevice.subDevName);
            } else {
                mTextTitle.setText(device.deviceName);
            }
        }
	}

	@Override
	public void showStatus(String path) {
        soundPool.play(camShotSoundId, 1, 1, 0, 0, 1);
        mSbCapture.setLoading(false);
        mMultiViewPlayView.getSingleView().takeSnapshot(path);
        FileUtils.scanFile(CloudPlayActivity.this, path);
        showToast(getString(R.string.save_pic_path) + path);
	}

	@Override
	public void onCapability(String deviceId, DevCap cap) {
        if (!presenter.isAutoSwitch) {
            return;
        }
        Logger.d("Cap", "devCap:" + cap);
        // Read before any change so the lullaby panel only appears if the controls were already
        // showing.
        boolean isShowPlayCtrl = mLlPlayCtrl.getVisibility() == View.VISIBLE;
        if (cap != null) {
            //此处判断是否可以进行云台控制
            mIbtnPlayPtz.setEnabled(cap.hasPtz);
            if (!cap.hasPtz) {
                mLlPlayPtz.disable();
            } else {
                mLlPlayPtz.enable();
                mLlPlayPtz.setVisibility(View.VISIBLE);
            }
            if (mTvVideoQuality.isEnabled()) {
                mSbSpeaker.setEnabled(cap.hasSpeaker);
                mSbAudio.setEnabled(cap.hasMic);
                mIvSoothingMusic.setEnabled(cap.isSupportLullaby);
            }
            if (isShowPlayCtrl) {
                if (getResources().getBoolean(R.bool.is_voxx)) {
                    mLlRightMusic.setVisibility(View.GONE);
                } else {
                    mLlRightMusic.setVisibility(cap.isSupportLullaby ? View.VISIBLE : View.GONE);
                }
            }
            if (getResources().getBoolean(R.bool.is_voxx)) {
                mIvSoothingMusic.setVisibility(View.GONE);
            } else {
                mIvSoothingMusic.setVisibility(cap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
            }
        }
	}
	@Override
	public void updateRecordLists(List<CloudEvent> eventList, List<CloudEvent> alarmList) {
		if (!mLlTimeScaleRooter.isShown()) {
			mLlTimeScaleRooter.setVisibility(View.VISIBLE);
		}
		mTimeScaleRecyclerView.updateEventLists(eventList, alarmList);
		autoSeek(presenter.seekTime);
	}

	@Override
	public void setAudioEnabled(boolean enabled) {
        if (enabled) {
            mSbAudio.setLoading(true);
            mMultiViewPlayView.getSingleView().openAudio();
        } else {
            mSbAudio.setLoading(false);
            mMultiViewPlayView.getSingleView().closeAudio();
        }
	}

	@Override
	public void resetUi() {
		mTimeScaleRecyclerView.stopTimedRefresh();
		mTimeScaleRecyclerView.startTimedRefresh();
	}

	@Override
	public void showSingleView() {
		toggleAddDevPanel(false);
		mMultiViewPlayView.setScreenType(11);
	}

	@Override
	public void showErrorRes(int stringId) {
		showToast(getString(stringId));
	}

	@Override
	public void setDeviceInfo(Device device) {
		if (device.isMultiSplit) {
			if (presenter.getPlaySource() == 1) {
				if (presenter.subDevice != null) {
					boolean isOnline = presenter.subDevice.isOnline;
					boolean canPlay = isOnline && device.isPlatDevOnline();
					mRlDevSwitch.setVisibility(canPlay ? View.INVISIBLE : View.VISIBLE);
					if (!canPlay) {
						mTvCameraStatus.setText(R.string.dev_camera_already_offline);
					}
				}
			}
		}
	}

	@Override
	public void showPortraitOrFullScreenView(boolean isPortrait) {
        Logger.d("CloudPlayActivity", "showPortraitOrFullScreenView >>> isPortrait=" + isPortrait);
        if (isPortrait) {
            // 清除全屏模式
            AppUtils.setFullscreen(this, false);
            AppUtils.setImmersiveMode(this, true);
            Point showPoint = AppUtils.getScreenSize(this);
            // Same two-thirds sizing as initData; for example, a 1080 px width gives 720 px.
            mFlPlayRooter.getLayoutParams().height = (int) (showPoint.x * landscapeRatio);
            mToolBar.setVisibility(View.VISIBLE);
            mLlPtzRooter.setVisibility(View.GONE);
            if (presenter.isAutoSwitch) {
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                mFlPlayBottomContent.setVisibility(View.VISIBLE);
            }
            setPortraitMode(false);
        } else {
            // 隐藏状态栏并全屏显示
            AppUtils.setFullscreen(this, true);
            // 隐藏buttom虚拟键
            AppUtils.setImmersiveMode(this, false);
            mFlPlayRooter.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            mLlRightMusic.setVisibility(View.GONE);
            mLlRightCtrl.setVisibility(View.GONE);
            mLlPlayCtrl.setVisibility(View.GONE);
            // A source of -1 means playback was never entered, so there is no timeline to overlay.
            if (presenter.getPlaySource() == -1 || mMultiViewPlayView.getScreenType() == 10) {
                //未进入回放模式
                mLlTimeScaleRooter.setVisibility(View.GONE);
                if (mFlCloudPreviewRoot.isShown()) {
                    mFlCloudPreviewRoot.setTag("Unclicked");
                    mFlCloudPreviewRoot.setVisibility(View.GONE);
                }
            } else {
                setLandscapeMode(false);
            }
        }
        Logger.d("daohan", "mDhHeight=" + dhHeight);
	}

	public boolean trySeekAt(long position) {
        // Clears the pending seek first, so it is used at most once. A positive position becomes
        // the indicate time and playback starts from it. loadPreview calls this with
        // presenter.seekTime, and -1 returns false so the thumbnail loads instead.
        presenter.seekTime = -1;
        if (position > 0) {
            presenter.setIndicateTime(position);
            playFromPreview();
            return true;
        }
        return false;
	}

	@Override
	public void onPtzControl(int direction) {
		// PTZ directions 0 to 3 map to the device's control codes 1, 2, 3 and 6. Other values do
		// nothing.
		switch (direction) {
			case 0: {
                // Each command goes through the connection of the device bound to the single view,
                // with a first argument of 0.
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 1);
				break;
			}


			case 1: {
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 2);
				break;
			}
			case 2: {
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 3);
				break;
			}
			case 3: {
                mMultiViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 6);
				break;
			}
		}
	}

    /**
     * Seeks to a time in seconds once records are available. checkPlayTime returning true ends the
     * call without clearing the seek. Otherwise the normal event at the time is looked up, falling
     * back to the next event only on the first call. A found event starts playback there. With no
     * event, the timeline scrolls only when userType is 17; otherwise the user gets a toast.
     */
    public void autoSeek(long time) {
        if (time > 0) {
            presenter.setIndicateTime(time);
            if (presenter.checkPlayTime(false, time, mTimeScaleRecyclerView.getEndTime(),mSpinner.getSelectedItemPosition())) {
                return;
            }
            CloudEvent event = mTimeScaleRecyclerView.findEvent(CloudEventType.Normal, time);
            if (event == null && autoSeekPending) {
                event = mTimeScaleRecyclerView.findNextEvent(CloudEventType.Normal, time);
            }
            autoSeekPending = false;
            Logger.d("CloudPlayActivity", "autoSeek >>> cameraEvent=" + event);
            if (event != null) {
                long eventStartTime = event.getStartTime();
                // Snaps to the event start when it is within 10 seconds. For example, time 1000
                // with an event starting at 1007 seeks to 1007, but an event starting at 1020
                // keeps 1000.
                if (Math.abs(eventStartTime - time) <= 10) {
                    presenter.setIndicateTime(eventStartTime);
                    time = eventStartTime;
                }
                // For cloud playback the video view replaces the live view before loading,
                // mirroring setPlayMode(3).
                if (presenter.getPlaySource() == 0) {
                    mMultiViewPlayView.setVisibility(View.INVISIBLE);
                    mRlPlay.setVisibility(View.INVISIBLE);
                    mFlVideoViewRooter.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                    showVideoLoading();
                }
                // seekTime stays set on this path, so loadPreview's trySeekAt can still act on it.
                presenter.seekTime = time;
                mTimeScaleRecyclerView.resetDrivenScroll();
                {
                    mTimeScaleRecyclerView.drivenScrollTo(time);
                    presenter.seekTo(time);
                }
                return;
            } else {
                if(userType == 17){
                    mTimeScaleRecyclerView.resetDrivenScroll();
                    {
                        mTimeScaleRecyclerView.drivenScrollTo(presenter.seekTime);
                    }
                }else{
                    showToast(getString(R.string.no_video_data));
                }

            }
        }
        // Every path that reaches here clears the pending seek.
        presenter.seekTime = -1;
    }

    @Override
    public void setDeviceList(List<Device> devices) {
        deviceAdapter = new SingleItemAdapter<Device>(this, R.layout.item_play_add_dev_list, devices) {
            @Override
            protected void convert(CommonViewHolder holder, Device dev, final int position) {
                Logger.d("convert", "p=" + mMultiViewPlayView.indexOfUid(dev.deviceUid) + ";" + dev.deviceName);
                holder.setTextWithColor(R.id.tv_device_name, dev.deviceName, getResources().getColor(R.color.white));
            }
        };
        mRvAddDev.setLayoutManager(new LinearLayoutManager(this));
        mRvAddDev.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
                Device device = deviceAdapter.getData().get(position);
                if (device.isMultiSplit) {
                    if (presenter.subDevice != null) {
                        if (presenter.subDevice.isOnline) {
                            if (!device.isPlatDevOnline()) {
                                showToast(getString(R.string.dev_off_line));
                                return;
                            }
                        } else {
                            showToast(getString(R.string.dev_off_line));
                            return;
                        }
                    } else {
                        showToast(getString(R.string.dev_off_line));
                        return;
                    }
                } else {
                    if (!device.isPlatDevOnline()) {
                        showToast(getString(R.string.dev_off_line));
                        return;
                    }
                }
                // indexOfUid returns -1 for a device not yet shown in any slot.
                if (mMultiViewPlayView.indexOfUid(device.deviceUid) == -1) {
                    if (mMultiViewPlayView != null) {
                        if (mMultiViewPlayView.getAddDevSelectedView() != null) {
                            mMultiViewPlayView.getAddDevSelectedView().setChannel(presenter.channel);
                            mMultiViewPlayView.getAddDevSelectedView().setSource(device, 0);
                            mMultiViewPlayView.getAddDevSelectedView().setPlayMode(11);
                            mMultiViewPlayView.getAddDevSelectedView().startVideo();
                            toggleAddDevPanel(false);
                        }
                    }
                } else {
                    showToast(getString(R.string.dev_already_in_screen));
                }
            }

            @Override
            public void onItemChildClick(View view, int i) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

	@Override
	public void showGridView() {
        mMultiViewPlayView.setScreenType(10);
        mLlPlayCtrl.setVisibility(View.INVISIBLE);
        mLlRightCtrl.setVisibility(View.INVISIBLE);
        mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
	}

	@Override
	public void showStatusRes(int stringId) {
		showToast(getString(stringId));
	}

	@Override
	public void setTalkPressed(boolean isPressed) {
        if (isPressed) {
            onTalkStart();
            soundPool.play(fwSoundId, 1, 1, 0, 0, 1);
            mSbSpeaker.setLoading(true);
            if (mMultiViewPlayView.getSingleView().startTalk()) {
                mTalkStatusView.startCountdown();
            } else {
                mTalkStatusView.showSending();
            }
            if (mMultiViewPlayView.getSingleView().getAudioStatus() != 31) {
                mSbAudio.setLoading(false);
                mMultiViewPlayView.getSingleView().startDecoder();
            }
        } else {
            // Touch stays disabled until the delayed teardown runs, so a quick re-press cannot
            // start a talk that is still being stopped.
            mSbSpeaker.setTouchEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setTouchEnabled(true);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.hide();
                    mMultiViewPlayView.getSingleView().stopTalk();
                    // After talking, status 31 asks the presenter to switch audio back on; any
                    // other status stops the single view's play and marks the audio button as
                    // loading.
                    if (mMultiViewPlayView.getSingleView().getAudioStatus() == 31) {
                        presenter.setAudio(true);
                    } else {
                        mSbAudio.setLoading(true);
                        mMultiViewPlayView.getSingleView().stopPlay();
                    }
                    soundPool.play(gjSoundId, 1, 1, 0, 0, 1);
                    // Rotation back to the sensor is allowed once talking ends.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 500L);
        }
	}

	@Override
	public void setPlaying(boolean isPlay) {
		Logger.d("CloudPlayActivity", "showPlayStateView >>> isPlay=" + isPlay);
        if (presenter.getPlayState() != 2) {
            if (isPlay) {
                mRlDevSwitch.setVisibility(View.INVISIBLE);
            }
			return;
		}
		Device device = presenter.device;
		if (device == null) {
            mMultiViewPlayView.getSingleView().setOverlayStatus(22);
			mRlDevSwitch.setVisibility(View.VISIBLE);
			mTvCameraStatus.setText(R.string.dev_camera_already_offline);
		}

		// Without the live stream none of the live controls below exist on screen, so nothing else
		// changes.
		if (!presenter.isAutoSwitch) {
			return;
		}
		// 设备功能
		DevCap devCap = device == null ? null : device.getDevCap();

		if (isPlay) {
			// 音频按钮
            mSbAudio.setEnabled(devCap==null ? false : devCap.hasMic);
			// 喊话按钮
            mSbSpeaker.setEnabled(devCap==null ? false : devCap.hasSpeaker);
			// 灯光音乐按钮
            boolean isSupportLullaby = devCap == null ? false : devCap.isSupportLullaby;
            mIvSoothingMusic.setEnabled(isSupportLullaby);
			// 抓拍按钮
			mSbCapture.setEnabled(true);
			// 云台控制按钮
			mRlPlayPtzContent.setEnabled(true);
			// 视频录制按钮
			mIbtnPlayRecord.setEnabled(true);
			// 视频质量
			mTvVideoQuality.setEnabled(true);
			// 此处判断是否可以进行云台控制
			if (devCap != null ? devCap.hasPtz : false) {
				// hasPtz = true
				if (devCap != null ? devCap.hasPtz : false) {
					mLlPlayPtz.enable();
				}
			} else {
				// hasPtz = false
				mLlPlayPtz.disable();
				mLlPtzRooter.setVisibility(View.GONE);
				mLlPlaySpeakContent.setVisibility(View.VISIBLE);
			}
			mRlDevSwitch.setVisibility(View.INVISIBLE);
			// check auto switch
			if (!presenter.isAutoSwitch) {
				return;
			}
			// The play and right-hand controls appear only in single-screen type 11 and portrait.
			if (mMultiViewPlayView.getScreenType() == 11 && orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (getResources().getBoolean(R.bool.is_voxx)) {
					mIvSoothingMusic.setVisibility(View.GONE);
				} else {
					mIvSoothingMusic.setVisibility(isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
				}
                mLlRightMusic.setVisibility(isSupportLullaby ? View.VISIBLE : View.GONE);
                mLlPlayCtrl.setVisibility(View.VISIBLE);
				mLlRightCtrl.setVisibility(View.VISIBLE);
			}
			// Three seconds later run() hides the controls again.
			handler.postDelayed(this, 3000);

			// Audio opens only if the presenter reports that video is actually playing.
			if (presenter.isPlaying) {
				setAudioEnabled(true);
			}
		} else {
			mSbAudio.setEnabled(false);
			mSbCapture.setEnabled(false);
			mSbSpeaker.setEnabled(false);
			mRlPlayPtzContent.setEnabled(false);
			mIvSoothingMusic.setEnabled(false);
			mIbtnPlayRecord.setEnabled(false);
			mTvVideoQuality.setEnabled(false);
			// 此处判断是否可以进行云台控制
			if (devCap != null ? devCap.hasPtz : false) {
				if (devCap != null ? devCap.hasPtz : false) {
					mLlPlayPtz.enable();
					mLlPlayPtz.setVisibility(View.VISIBLE);
				}
			} else {
				// hasPtz = false
				mLlPlayPtz.disable();
				mLlPtzRooter.setVisibility(View.GONE);
				mLlPlaySpeakContent.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return R.layout.activity_cloud_play;
	}

	@Override
	public CloudMediaPlayer getPlayerView() {
		return mVideoView;
	}

	@Override
	public void refreshRecords() {
		presenter.setPlaySource(0);
		mIbtnPlayBackFile.setImageResource(R.drawable.slt_cloud_mode_bg);
		// 自有设备显示云服务广告
		Device needCheckService = presenter.device;
		boolean needRequestService = needCheckService == null ? false : needCheckService.isOwn;
		{
			if (needRequestService) {
				mImageViewCloudAd.setTag(null);
				Glide.with(this).load(getString(R.string.cloud_ad_image_url))
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(mImageViewCloudAd);
				mImageViewCloudAd.setTag("show");
			}
		}
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (needRequestService) {
				mImageViewCloudAd.setVisibility(View.VISIBLE);
			}
		} else {
			resetLandscapeBackPlayModeButton();
		}
	}

	@Override
	public void setFileName(String sdcard) {
        mMultiViewPlayView.getSingleView().setFilePath(sdcard, 0);
	}

	/**
	 * TF卡格式化回调处理
	 */
	public void onTfCardFormatted() {
		Logger.d("CloudPlayActivity", "TfCardIsFormatted");
		presenter.isSdCardFormatted = false;
		backToCurrentTime();
		showProgress();
        initCloudEventAndData();
		presenter.getBackPlayData(presenter.getPlaySource());
	}

	/**
	 * 隐藏toolbar button
	 */
	protected void hideToolbarButtons() {
		mRightImg.setVisibility(View.INVISIBLE);
		mLlPlayPtz.disable();
		mLlVideoQuality.disable();
		mLlPlayCallback.disable();
		mLlPlayRecord.disable();
		mIvChangeScreen.setVisibility(View.INVISIBLE);
	}

	public void hideHorizontalContainer() {
		mLlHorizontalContainer.setVisibility(View.GONE);
	}

	@Override
	public void loadPreview(final String previewPath) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                if (isFinishing() || presenter == null) {
                    return;
                }
                if (trySeekAt(presenter.seekTime)) {
                    return;
                }
                Glide.with(CloudPlayActivity.this).load(previewPath)
                        .centerCrop()
                        .override(getResources().getDimensionPixelSize(R.dimen.w_158px),
                                getResources().getDimensionPixelSize(R.dimen.w_128px))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mCloudPreview);
                mPreviewProgressBar.setVisibility(View.GONE);
                mImageView_cloudPreviewPlayVideo.setVisibility(View.VISIBLE);
            }
		});
	}

	public void hideVerticalContainer() {
		mLlVerticalContainer.setVisibility(View.GONE);
	}

	/**
	 * Resets the timeline and date spinner to an empty state and builds the spinner,
	 * time-indicator, scroll and timed-refresh listeners. It must run before setSpinnerAdapter and
	 * before any direct call to scrollListener.
	 */
	protected void initCloudEventAndData() {
        Logger.d("CloudPlayActivity",
                "initCloudEventAndData >>> getResources().getConfiguration().orientation="
                        + getResources().getConfiguration().orientation);
        mLlTimeControlView
                .setVisibility(View.GONE);
        mImageViewCloudBackCurTime.setVisibility(View.GONE);
        // Colors are set on the shared CloudEventType constants, so they apply to every user of
        // those constants.
        CloudEventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        CloudEventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        CloudEventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        CloudEventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        mFlCloudPreviewRoot.setTag(null);
        // The spinner tag, adapter and timeline data are cleared so no date or event from the
        // previous source survives.
        mSpinner.setTag(null);
        mSpinner.setAdapter(null);
        mTimeScaleRecyclerView.clearData();

        spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                Logger.d("CloudPlayActivity", "onItemSelected >>> position="
                        + position + " >>> (String) mSpinner.getSelectedItem()="
                        + mSpinner.getSelectedItem() + " >>> mSpinner.getTag()=" + mSpinner.getTag
                        ());
                // 首次选择时如有自动回放时间则先跳转到该时间
                if (isFirstSelect && presenter.seekTime != -1) {
                    isFirstSelect = false;
                    if (presenter.switchDayForTime(presenter.seekTime,0)) {
                        return;
                    }
                }
                isFirstSelect = false;
                // Simulates a drag to cancel any pending return-to-playback task before the range
                // changes.
                scrollListener.onScrollStateChanged(mTimeScaleRecyclerView,
                        RecyclerView.SCROLL_STATE_DRAGGING);

                presenter.setSearchRange(position);
                // Position 0 with no tag is the default "today" case: the tag becomes "Normal" and
                // the timeline jumps to now.
                if (position == 0 && mSpinner.getTag() == null) {
                    Logger.d("CloudPlayActivity",
                            "onItemSelected >>>" + " mPresenter.getIndicateTime()=" + presenter.getIndicateTime2()
                                    + " >>> mTimeScaleRecyclerView.getEndTime()="
                                    + mTimeScaleRecyclerView
                                    .getEndTime());
                    mSpinner
                            .setTag("Normal");
                    mTimeScaleRecyclerView.scrollToTime(System.currentTimeMillis() / 1000);
                } else {
                    showProgress();
                    //刷新列表界面
                    mTimeScaleRecyclerView.refreshView();
                    if (presenter.isAutoSwitch) {
                        mImageViewCloudBackCurTime.setVisibility(View.VISIBLE);
                    }
                    //刷新界面上拖动指针的位置
                    if (mSpinner.getTag() != null && mSpinner.getTag().equals("Date_Changed")) {
                        mSpinner
                                .setTag("Normal");
                        mTimeScaleRecyclerView.scrollToTime(presenter.getIndicateTime2());
                        mTimeScaleRecyclerView.resetDrivenScroll();
                    } else {
                        mTimeScaleRecyclerView.setTimeScale(TimeScale.TwoHour);
                        // The selected item is parsed as a yyyy-MM-dd date and converted from
                        // milliseconds to seconds. The simulated IDLE after it arms the return
                        // task during playback.
                        mTimeScaleRecyclerView.scrollToTime(DateUtils
                                .parseDateMillis("yyyy-MM-dd", (String) mSpinner.getSelectedItem()) / 1000);
                        scrollListener.onScrollStateChanged(mTimeScaleRecyclerView,
                                RecyclerView.SCROLL_STATE_IDLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
		mTimeScaleRecyclerView.setOnTimeIndicateListener(new OnTimeIndicateListener() {
			@Override
			public void onTimeIndicate(boolean isBeginning, boolean isLastOne, int childPosition,
					long indicateTime, long timeScaleStartTime, long timeScaleEndTime, CloudEvent cameraEvent,
					CloudEvent seekCameraEvent) {
				if (presenter == null) {
					return;
				}
				if (presenter.isAutoSwitch) {
					// The back-to-now button hides only when the indicator is on the last item.
					mImageViewCloudBackCurTime.setVisibility(isLastOne ? View.GONE : View.VISIBLE);
				}
				// cameraEvent,事件指针所在位置的event
				if (!isBeginning) {
                    // Play time is checked only after the first indication.
                    presenter.checkPlayTime(isLastOne, indicateTime,mTimeScaleRecyclerView.getEndTime(),mSpinner.getSelectedItemPosition());
                }
				presenter.handleTimeEvent(isBeginning, isLastOne, childPosition, indicateTime, timeScaleStartTime,
						timeScaleEndTime, cameraEvent, seekCameraEvent);
			}
		});

		scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (presenter == null) {
                    return;
                }
                Logger.d("CloudPlayActivity", "onScrollStateChanged >>> newState=" + newState);
                // Dragging cancels the pending return task so it cannot fire while the user moves
                // the timeline.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Logger
                            .d("CloudPlayActivity", "onScrollStateChanged >>> removeReturnCurrentBackPlayTimeTask");
                    mTimeScaleRecyclerView.removeReturnTask();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only recorded playback (state 3) arms the task that brings the indicator
                    // back to the playing position.
                    if (presenter.getPlayState() == 3) {
                        Logger
                                .d("CloudPlayActivity", "onScrollStateChanged >>> startReturnCurrentBackPlayTimeTask");
                        mTimeScaleRecyclerView.postReturnTask(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d("CloudPlayActivity", "onScrollStateChanged >>> resumeDrivenScroll");
                                if (isFinishing() || presenter == null) {
                                    return;
                                }
                                showProgress();
                                presenter.setIndicateTime(mTimeScaleRecyclerView.getSimulateDrivenScrollTime());
                                // When checkPlayTime returns false, the driven scroll resumes from
                                // the simulated time. Either way, the scale returns to forty
                                // seconds.
                                if (!presenter.checkPlayTime(false, mTimeScaleRecyclerView.getSimulateDrivenScrollTime(),mTimeScaleRecyclerView.getEndTime(),mSpinner.getSelectedItemPosition())) {
                                    mTimeScaleRecyclerView.resetDrivenScroll();
                                    mTimeScaleRecyclerView.drivenScrollTo(mTimeScaleRecyclerView.getSimulateDrivenScrollTime());
                                }
                                mTimeScaleRecyclerView.setTimeScale(TimeScale.FortySecond);
                            }
                        }, DRIVEN_SCROLL_DURATION);
                    }
                }
			}
		};
		mTimeScaleRecyclerView.setOnScrollListener(scrollListener);
		mTimeScaleRecyclerView.setAutoMoveToNextTime(false);
		mTimeScaleRecyclerView.setRefreshTime(30);
		mTimeScaleRecyclerView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
			@Override
			public void onTimedRefresh() {
				// For the TF source with the last date selected, the alarm list is requested on
				// every refresh.
				if ((presenter.getPlaySource() == 1)
						&& mSpinner.getSelectedItemPosition() == mSpinner.getCount() - 1) {
					presenter
							.requestAlarmList();
				}
				Logger.d("onTimedRefresh", "selectedItemPosition=" + mSpinner.getSelectedItemPosition());
				// 只在选中第一项时定时刷新事件
				if (mSpinner.getSelectedItemPosition() != 0) {
					return;
				}
				if (presenter.getPlaySource() == 0) {
					// 云回放定时刷新时间
					presenter.loadEventsFrom(getCurrentTime());
				} else if (presenter.getPlaySource() == 1) {
					presenter.refreshEventList(getCurrentTime());
				}
			}
		});
		mTimeScaleRecyclerView.startTimedRefresh();

		mFlPlayRooter.setClickable(false);
		// Landscape needs the overlay layout as soon as the timeline is rebuilt.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLandscapeMode(false);
		}
	}

	@Override
	public void onBackPressed() {
		if (mMultiViewPlayView.getScreenType() != 10
                || mMultiViewPlayView.getSingleView().getDevice() == null) {
            if (AppUtils.isActivityRunning(this, MainActivityCM.class)) {
                finish();
            } else {
                startActivityAndFinish(MainActivityCM.class);
            }
        } else {
            presenter.setLandscape(false);
        }
	}

	/**
	 * Applies only while the live stream is open. It shows the horizontal overlay, hides the
	 * source button when only one playback mode exists, sets both icons, and installs new click
	 * listeners on each call.
	 */
	public void showLandscapeBar() {
		if (!presenter.isAutoSwitch) {
			return;
		}
		mLlHorizontalContainer.setVisibility(View.VISIBLE);
		final ImageView audioView = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_audio);
		final ImageView backPlayModeView = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_backPlayMode);
		if (presenter.isActive) {
			backPlayModeView.setVisibility(View.GONE);
		}

		// set button status
		boolean isAudioOn = presenter.getPlayState() == 3 && presenter.getPlaySource() == 0 ?
                !(Boolean) mBtnCloudPlayAudio.getTag() :
                mMultiViewPlayView.getSingleView().getAudioStatus() != 31;
		audioView.setImageResource(isAudioOn ? R.drawable.slt_landscape_sound_bg : R.drawable.slt_landscape_silence_bg);
		backPlayModeView.setImageResource(presenter.getPlaySource() == 0 ? R.drawable.slt_landscape_cloud_mode_bg : R.drawable.slt_landscape_tf_mode_bg);

		// add listener
		audioView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In state 3, cloud audio is toggled by clicking the portrait audio button so its
				// tag stays in step; TF audio goes through setAudioEnabled. Live audio goes
				// through the presenter.
				if (presenter.getPlayState() == 3) {
					if (presenter.getPlaySource() == 0) {
						// 触发云回放播放声音
						mBtnCloudPlayAudio.performClick();
					} else {
						boolean isOn = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
						setAudioEnabled(isOn);
					}
				} else {
					boolean isOn = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
					presenter.setAudio(isOn);
				}
				// set button status
				boolean isAudioOn = presenter.getPlayState() == 3 && presenter.getPlaySource() == 0 ?
				        !(Boolean) mBtnCloudPlayAudio.getTag() :
                        mMultiViewPlayView.getSingleView().getAudioStatus() != 31;
				audioView.setImageResource(isAudioOn ? R.drawable.slt_landscape_sound_bg : R.drawable.slt_landscape_silence_bg);
			}
		});
		backPlayModeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching source first returns to live at now, then flips between cloud (0) and
				// TF (1).
				presenter.isLoaded = true;
				backToCurrentTime();
				setBackPlayMode(presenter.getPlaySource() == 0 ? 1 : 0);
			}
		});
	}

	protected void onTalkStart() {

	}

	/**
	 * 显示横屏时的录像、对讲、抓拍按钮
	 */
	public void showVerticalControls() {
        if (!presenter.isAutoSwitch) {
            return;
        }
		mLlVerticalContainer.setVisibility(View.VISIBLE);
		final ImageView recordView = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_record);
		final ImageView talkView = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_talk);
		final ImageView snapshotView = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_snapshot);
		// set button status
        recordView.setSelected(mMultiViewPlayView.getSingleView().getRecordStatus() == 40);
		// add listener
		recordView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isRecording = mMultiViewPlayView.getSingleView().getRecordStatus() == 40;
				// Status 40 is passed to the presenter as "recording", and the icon is refreshed
				// from the new status.
				presenter.capture(isRecording);
                recordView.setSelected(mMultiViewPlayView.getSingleView().getRecordStatus() == 40);
			}
		});
		talkView.setOnTouchListener(this);
		snapshotView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSbCapture.onClick(v);
			}
		});
	}

    @OnClick({R.id.back_img, R.id.ibtn_play_record, R.id.sb_capture, R.id.iv_soothingMusic,
            R.id.ibtn_play_back_file, R.id.ibtn_play_ptz, R.id.sb_audio, R.id.iv_change_screen,
            R.id.right_img, R.id.tv_video_quality, R.id.btn_cloud_play_audio, R.id.btn_cloud_play_capture,
            R.id.btn_cloud_play_video_cut, R.id.fl_cloudPreviewRoot, R.id.fl_playRooter, R.id.iv_back_curtime,
            R.id.iv_cloud_ad})
    public void onClick(View view) {
        // The default branch sits in the middle, but Java matches case labels regardless of order,
        // so right_img and tv_video_quality still reach their own cases and only the other bound
        // ids go to onViewClicked.
        switch (view.getId()) {
			case R.id.back_img:
                onBackPressed();
                break;
			case R.id.ibtn_play_record:
                //录制按钮
                int recordStatus = mMultiViewPlayView.getSingleView().getRecordStatus();
                // Status 40 is passed as the "recording" flag.
                presenter.capture(recordStatus == 40);
                break;
			case R.id.sb_capture:
                presenter.showPlayPath();
                break;
			case R.id.iv_soothingMusic:
                {
					if (mIvSoothingMusic.isSelected()) {
						mMultiViewPlayView.getSingleView().getDevice().getConnection().stopLullaby(0);
					} else {
						mMultiViewPlayView.getSingleView().getDevice().getConnection().playLullaby(0, 0);
					}
                    mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                    if(!mIvSoothingMusic.isSelected()){
                        handler.removeCallbacks(this);
                        handler.postDelayed(this, 3000);
                    }
                }
                break;
			case R.id.ibtn_play_back_file:
                presenter.isLoaded = true;
                // Flips between cloud (0) and TF (1). setBackPlayMode may refuse TF and fall back
                // to cloud records.
                setBackPlayMode(presenter.getPlaySource() != 0 ? 0 : 1);
                break;
			case R.id.ibtn_play_ptz:
                {
                    // The PTZ panel takes the place of the speak panel and the timeline, and
                    // closing it restores both.
                    if (mLlPtzRooter.getVisibility() == View.VISIBLE) {
                        mLlPtzRooter.setVisibility(View.GONE);
                        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                        mLlTimeScaleRooter.setVisibility(View.VISIBLE);
                    } else {
                        mLlTimeScaleRooter.setVisibility(View.GONE);
                        mLlPlaySpeakContent.setVisibility(View.GONE);
                        mLlPtzRooter.setVisibility(View.VISIBLE);
                    }
                }
                break;
			case R.id.sb_audio:
                int audioStatus = mMultiViewPlayView.getSingleView().getAudioStatus();
                // The current status goes to the presenter, which decides on the toggle.
                presenter.setAudio(audioStatus == 31);
                break;
            case R.id.iv_change_screen:
                //全屏
                presenter.setAudio(false);
                presenter.setLandscape(true);
                break;
        default:
            onViewClicked(view);
            break;
		case R.id.right_img:
			DevSettingActivity.launch(this, presenter.deviceId);
			break;
        case R.id.tv_video_quality:
            int cStreamQuality = mTvVideoQuality.getVideoQuality();
            // Quality toggles between 0 and 1 on both the label and the stream; any other value is
            // left unchanged.
            if (0 == cStreamQuality) {
                mTvVideoQuality.setVideoQuality(1);
                mMultiViewPlayView.getSingleView().setStreamQuality(1);
            } else if (1 == cStreamQuality) {
                mTvVideoQuality.setVideoQuality(0);
                mMultiViewPlayView.getSingleView().setStreamQuality(0);
            }
            break;
        }
    }

	/**
	 * 横竖屏切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The cached orientation is updated first because the layout methods below read it. Live
		// play lets the presenter handle the change; otherwise the playback layout is switched
		// here.
		super.onConfigurationChanged(newConfig);
		orientation = newConfig.orientation;
        Logger.d("CloudPlayActivity",
                "onConfigurationChanged >>> newConfig.orientation=" + newConfig.orientation
                        + " >>> mPresenter.getCurrentPlayMode()="
                        + presenter.getPlayState());
        if (presenter.getPlayState() == 2) {
            presenter.applyOrientation(newConfig.orientation);
        } else {
            onConfigChangedPlay(newConfig);
        }
	}

	@Override
	protected void onDestroy() {
		// Releases sounds, stops every player, removes all pending handler work, resets the audio
		// mode and requests portrait.
		super.onDestroy();
		if (soundPool != null) {
			int[] soundIds = new int[]{camShotSoundId, recordSoundId, gjSoundId, fwSoundId};
			for (int soundId : soundIds) {
				soundPool.stop(soundId);
			}
			soundPool.release();
		}
		if (mMultiViewPlayView != null) {
			mMultiViewPlayView.setOnAddDevPlayListener(null);
			mMultiViewPlayView.stopAll();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioMgr.setMode(AudioManager.MODE_NORMAL);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManager audioMgr
                        = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				AudioManager audioMgr1
                        = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioMgr1.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

				return true;

			default:
                return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!presenter.checkDeviceId()) {
			mMultiViewPlayView.stopAll();
			presenter.showSwitchableDevices();
		}
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (presenter != null) {
			presenter.resume();
			// productType为2的设备在前台时关闭呼叫推送
			Device device = presenter.device;
			if (device != null && device.productType == 2) {
				device.setPushDoorCallingEnable(false);
			}

			// Clearing isPurchased makes this reload happen once per purchase.
			if (presenter.isPurchased && presenter.getPlaySource() == 0 &&
					mSpinner.getAdapter() == null) {
				presenter.isPurchased = false;
				mImageViewCloudAd.setTag(null);
				mImageViewCloudAd.setVisibility(View.GONE);
				presenter.getBackPlayData(0);
			}
			if (this.presenter.getPlayState() == 3) {
                resumePlayback();
			}
			if (presenter.isSdCardFormatted && presenter.getPlaySource() == 1) {
				onTfCardFormatted();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (presenter != null) {
			stopPlayback2();
			presenter.switchAudio(false);
			// productType为2的设备在后台时开启呼叫推送
			Device device = presenter.device;
			if (device != null && device.productType == 2) {
				device.setPushDoorCallingEnable(true);
			}

			if (presenter.getPlayState() == 3) {
                mLlPlaySpeakContent.setVisibility(View.GONE);
                mLlPtzRooter.setVisibility(View.GONE);
                pausePlaybackOnStop();
            }
		}
	}

	/**
	 * 触屏事件处理
	 *
	 * @param v     触屏控件View
	 * @param event 触屏事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN starts talking and ACTION_UP ends it; other actions such as ACTION_CANCEL
		// change nothing.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP: {
				if (presenter.isTalking) {
                    mSbSpeaker.setText(getString(R.string.speak_normal));
                    presenter.setTalking(false);
                }
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				if (!presenter.isTalking) {
                    mSbSpeaker.setText(getString(R.string.speak_pressed));
                    presenter.setTalking(true);
                }
				break;
			}
		}
		// Always returns true, so the speaker button and the landscape talk view get every touch
		// event and no click is passed on. The checks on isTalking make repeated DOWN or UP
		// events no-ops.
		return true;
	}

	/**
	 * isShown is also false when any parent is hidden, not only when this container is GONE.
	 */
	public boolean isHorizontalShown() {
		return mLlHorizontalContainer.isShown();
	}

	@Override
	public void onSingleTap() {
		toggleAddDevPanel(false);
		handler.removeCallbacks(this);
		boolean isEnable = mFlPlayRooter.isEnabled();
		Logger.d("SingleTap", "onSingleTap,111 isEnable=" + isEnable + ";" + getResources().getConfiguration().orientation + ";" + orientation);
		boolean isShow = mLlPlayCtrl.getVisibility() == View.VISIBLE;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Logger.d("SingleTap", "onSingleTap,222 isEnable=" + isEnable + ";" + mMultiViewPlayView.getScreenType());
			if (11 == mMultiViewPlayView.getScreenType()) {
				Logger.d("SingleTap", "onSingleTap,333 isEnable=" + isEnable);
				AppUtils.setImmersiveMode(this, !isShow);
				Logger.d("SingleTap", "onSingleTap,444 isEnable=" + mFlPlayRooter.isEnabled());
				mFlPlayRooter.performClick();
				return;
			} else if (10 == mMultiViewPlayView.getScreenType()) {
				{
					// True when the HIDE_NAVIGATION flag is clear; the new immersive state is the
					// opposite.
					boolean isHide = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
					AppUtils.setImmersiveMode(this, !isHide);
				}
				if (!isShow) {
					handler.postDelayed(this, 3000);
				}
				return;

			}
		}
		Logger.d("SingleTap", "onSingleTap,555");
		// Controls only appear outside state 3 and with the live stream open; in every other case
		// this tap hides them.
		if (mLlPlayCtrl.getVisibility() != View.VISIBLE && presenter.getPlayState() != 3) {
            if (presenter.isAutoSwitch) {
                mLlPlayCtrl.bringToFront();
                mLlPlayCtrl.setVisibility(View.VISIBLE);
                mLlRightCtrl.bringToFront();
                mLlRightCtrl.setVisibility(View.VISIBLE);
                if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                    mLlRightMusic.bringToFront();
                    mLlRightMusic.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(this, 3000);
            }
        } else {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }
	}

    /**
     * 切换回放模式
     *
     * @param mode 回放模式
     */
	@Override
	public void setBackPlayMode(int mode) {
        this.backPlayMode = mode;
        Logger.d("CloudPlayActivity",
                "setBackPlayMode >>> backPlayMode=" + mode
                        + " >>> mPresenter.getBackPlayMode()="
                        + presenter.getPlaySource());
        if (mode == presenter.getPlaySource()) {
            return;
        }
        showProgress();
        if (mode == 0){
            mIbtnPlayBackFile.setImageResource(R.drawable.slt_cloud_mode_bg);
        } else if (mode == 1) {
            if (presenter.isActive ||
                    mMultiViewPlayView.getSingleView().getDevice().getDevCap() == null ||
                            mMultiViewPlayView.getSingleView().getDevice().getDevCap().hasSdCard) {
                mIbtnPlayBackFile.setImageResource(R.drawable.slt_tf_mode_bg);
            } else {
                if (!presenter.showCloudPage) {
                    refreshRecords();
                }
                return;
            }
        }
        // Recorded playback is stopped by returning to live before the new source's records load.
        if (presenter.getPlayState() != 2) {
            setPlayMode(2);
        }

        if (!presenter.isAutoSwitch) {
            Device device = presenter.device;
            String deviceName;
            if (device != null) {
                if (device.isMultiSplit) {
                    if (presenter.subDevice != null) {
                        deviceName = presenter.subDevice.subDevName;
                    } else {
                        deviceName = device.deviceName;
                    }
                } else {
                    deviceName = device.deviceName;
                }
            } else {
                deviceName = getString(R.string.old_device);
            }
            // The title joins the device or sub-device name and the source title with "-"; a
            // missing device uses the old_device string.
            String title = deviceName + "-" + (
                    mode == 0 ?
                            getString(R.string.cloud_play_title)
                            : getString(R.string.TF_card_play_title));
            mTextTitle.setText(title);
        }
        initCloudEventAndData();
        presenter.getBackPlayData(mode);
        resetLandscapeBackPlayModeButton();
	}

	/**
	 * 停止时暂停云回放
	 */
	protected void pausePlaybackOnStop() {
        // Only cloud playback is paused, and only while the player status is 2.
        if (presenter.getPlaySource() == 0) {
            presenter.setPaused(true);
            if (mVideoView.getPlayerStatus() == 2) {
                mVideoView.pause();
            }
        } else if (presenter.getPlaySource() == 1) {
            // TF卡回放不处理
        }
	}

	@Override
	public long getLastAlarmEventEndTime() {
		return mTimeScaleRecyclerView.getLastAlarmEventEndTime();
	}

	/**
	 * 重新开始时恢复云回放
	 */
	protected void resumePlayback() {
        // Only cloud playback resumes, and only while the player status is 3.
        if (presenter.getPlaySource() == 0) {
            presenter.setPaused(false);
            if (mVideoView.getPlayerStatus() == 3) {
                mVideoView.resumePlay();
            }
        } else if (presenter.getPlaySource() == 1) {
            // TF卡回放不处理
        }
	}

	/**
	 * 定时隐藏控制栏并同步导航栏状态
	 */
	@Override
	public void run() {
		// Hides the single-screen controls, keeping the lullaby panel visible while music plays,
		// then brings immersive mode in line with the screen type.
		int streamMode = mMultiViewPlayView.getScreenType();
		if (mMultiViewPlayView != null
				&& 11 == streamMode) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
			mLlRightCtrl.setVisibility(View.INVISIBLE);
			if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
				mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
			}
		}
        //导航条是否显示出来
        boolean isHide = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        // Grid type 10 leaves immersive mode while the navigation bar is hidden; single type 11
        // enters it while the bar is showing.
        if (10 == streamMode
                && isHide) {
            AppUtils.setImmersiveMode(this, false);
        } else if (11 == streamMode
                && !isHide) {
            AppUtils.setImmersiveMode(this, true);
        }
	}

	protected void playFromPreview() {
        // A recording in progress (status 40) triggers a capture-path update first.
        if (mMultiViewPlayView.getSingleView().getRecordStatus() == 40) {
            presenter.updateCapturePath(true, true);
        }
        // For TF playback the single view switches to the recorded stream at the indicate time,
        // which is also passed, as a decimal string, as the file path with mode 2.
        if (presenter.getPlaySource() == 1) {
            mMultiViewPlayView.getSingleView().setStreamType(StreamType.TFRecStream);
            mMultiViewPlayView.getSingleView().setTFRecStreamTimeStamp(presenter.getIndicateTime2());
            mMultiViewPlayView.getSingleView().setFilePath(String.valueOf(presenter.getIndicateTime2()), 2);
        }

        mTimeScaleRecyclerView.resetDrivenScroll();
        {
            // Simulates a drag to cancel the pending return task before playback starts.
            scrollListener.onScrollStateChanged(mTimeScaleRecyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        }
        showVideoLoading();
        mTimeScaleRecyclerView.setTimeScale(TimeScale.FortySecond);
        presenter.startPlayback();
        showProgress();
	}

	@Override
	public void setLoading(boolean isLoading) {
        presenter.switchAudio(isLoading);
    }

	/**
	 * 静音按钮状态设置
	 */
	public void resetLandscapeAudioButton() {
        Logger
                .d("CloudPlayActivity", "resetLandscapeAudioButtonStatus >>> mLlHorizontalContainer" +
                        ".isShown()=" + mLlHorizontalContainer.isShown());
        if (mLlHorizontalContainer.isShown()) {
            ImageView landscapeAudioView = (ImageView) mLlHorizontalContainer
                    .findViewById(R.id.btn_landscape_audio);
            Logger.d("CloudPlayActivity",
                    "resetLandscapeAudioButtonStatus >>> mPresenter.getCurrentPlayMode()="
                            + presenter.getPlayState()
                            + " >>> mPresenter.getBackPlayMode()="
                            + presenter.getPlaySource());
            boolean isStreamMuted;
            if (presenter.getPlayState() == 3 &&
                    presenter.getPlaySource() == 0) {
                Logger
                        .d("CloudPlayActivity", "resetLandscapeAudioButtonStatus >>> (boolean)" +
                                " mBtnCloudPlayAudio.getTag()=" + (boolean) mBtnCloudPlayAudio.getTag());
                isStreamMuted = (boolean) mBtnCloudPlayAudio.getTag();
            } else {
                Logger.d("CloudPlayActivity",
                        "resetLandscapeAudioButtonStatus >>> mMultiViewPlayView.getSingleView()" +
                                ".getAudioStatus()=" + mMultiViewPlayView.getSingleView().getAudioStatus());
                isStreamMuted = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
            }
            landscapeAudioView
                    .setImageResource(isStreamMuted ? R.drawable.slt_landscape_silence_bg
                            : R.drawable.slt_landscape_sound_bg);
        }
	}

	@Override
	public void setPlayMode(int mode) {
        Logger.d("CloudPlayActivity", "showAndHideView >>> currentPlayMode=" + mode);
        Logger.d("CloudPlayActivity", "showAndHideView >>> mPresenter.getBackPlayMode()="
                + presenter.getPlaySource());
        boolean isOpenStream = false;
        switch (mode) {
            case 2:
                if (presenter.getPlaySource() == -1) {
                    break;
                }
                // Cloud playback is cleared from the single view before the live stream starts.
                mMultiViewPlayView.getSingleView().setPlayingCloudVideoStatus(false);
                // 隐藏云回放部分
                mImageViewCloudBackCurTime
                        .setVisibility(View.GONE);
                presenter.stopPlayback();
                if (presenter.getPlaySource() == 1) {
                    mMultiViewPlayView.getSingleView().stopVideo();
                }
                // Audio for live play follows whether the presenter reports playing.
                setAudioEnabled(presenter.isPlaying);
                mMultiViewPlayView.getSingleView().setStreamType(StreamType.LiveStream);
                mMultiViewPlayView.getSingleView().stopVideo();
                mMultiViewPlayView.getSingleView().startVideo();
                break;
            case 3:
                if (presenter.getPlaySource() == 1) {
                    // The cloud video container stays laid out but invisible while the single view
                    // plays TF recordings.
                    mFlVideoViewRooter.setAlpha(0);
                    mMultiViewPlayView.getSingleView().openAudio();
                    isOpenStream = mMultiViewPlayView.getSingleView().getAudioStatus() == 31;
                } else if (presenter.getPlaySource() == 0) {
                    // 云回放
                    mMultiViewPlayView.getSingleView().setPlayingCloudVideoStatus(true);
                    // Cloud playback first stops the single view's stream so only the video view
                    // plays.
                    stopPlayback2();
                    mFlVideoViewRooter.setAlpha(1);
                    mVideoView.setQuiet(false);
                    isOpenStream = mVideoView.isQuiet();
                }
                Logger.d("CloudPlayActivity", "showAndHideView >>> currentPlayMode=" +
                        mode + " >>> isQuiet=" + isOpenStream);
                mBtnCloudPlayAudio.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
                        isOpenStream ? R.drawable.slt_play_audio_off : R.drawable.slt_play_audio_on),

                        null,

                        null);
                // The tag is what later audio toggles and landscape buttons read.
                mBtnCloudPlayAudio.setTag(isOpenStream);
                break;
        }
        // The landscape audio icon is refreshed for the new state.
        resetLandscapeAudioButton();
        Logger.d("CloudPlayActivity",
                "showAndHideView >>> getResources().getConfiguration().orientation="
                        + getResources().getConfiguration().orientation);
        // Only portrait for a non-live state, and landscape for live play with the live stream
        // closed, fall through to showing the bottom buttons at the end; the other branches return
        // early.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mode == 2) {
                if (presenter.isAutoSwitch) {
                    {
                        mVideoView.setVisibility(View.GONE);
                        mFlVideoViewRooter.setVisibility(View.GONE);
                        mLlBtnRooter.setVisibility(View.GONE);
                        mRlPlay.setVisibility(View.VISIBLE);
                        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                        mMultiViewPlayView.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    mVideoView.setVisibility(View.GONE);
                    mFlVideoViewRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mMultiViewPlayView.setVisibility(View.VISIBLE);
                    mLlBtnRooter.setVisibility(View.VISIBLE);
                    mRlPlay.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                mLlPlaySpeakContent.setVisibility(View.GONE);
                mLlPtzRooter.setVisibility(View.GONE);
                {
                    if (presenter.getPlaySource() == 0) {
                        // 云回放
                        mMultiViewPlayView.setVisibility(View.INVISIBLE);
                        mRlPlay.setVisibility(View.INVISIBLE);
                        mFlVideoViewRooter.setVisibility(View.VISIBLE);
                        mVideoView.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            {
                if (mode == 2) {
                    if (presenter.isAutoSwitch) {
                        mLlBtnRooter.setVisibility(View.GONE);

                        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                        mVideoView.setVisibility(View.GONE);
                        mFlVideoViewRooter.setVisibility(View.GONE);
                        mRlPlay.setVisibility(View.VISIBLE);
                        mMultiViewPlayView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        mLlPlaySpeakContent.setVisibility(View.GONE);
                        mVideoView.setVisibility(View.GONE);
                        mFlVideoViewRooter.setVisibility(View.GONE);
                        mRlPlay.setVisibility(View.VISIBLE);
                        mMultiViewPlayView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlBtnRooter.setVisibility(View.VISIBLE);
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    if (presenter.getPlaySource() == 0) {
                        // 云回放
                        mMultiViewPlayView.setVisibility(View.INVISIBLE);
                        mRlPlay.setVisibility(View.INVISIBLE);
                        mFlVideoViewRooter.setVisibility(View.VISIBLE);
                        mVideoView.setVisibility(View.VISIBLE);
                    }
                    return;
                }

            }
        }

        mLlBtnRooter.setVisibility(View.VISIBLE);
	}

	/**
	 * Updates the landscape source icon, cloud for source 0 and TF otherwise, only while the
	 * horizontal overlay is showing.
	 */
	public void resetLandscapeBackPlayModeButton() {
        Logger.d("CloudPlayActivity",
                "resetLandscapeBackPlayModeButtonStatus >>> mLlHorizontalContainer.isShown()="
                        + mLlHorizontalContainer.isShown());
        if (mLlHorizontalContainer.isShown()) {
            Logger.d("CloudPlayActivity",
                    "resetLandscapeBackPlayModeButtonStatus >>> mPresenter.getBackPlayMode()="
                            + presenter.getPlaySource());
            ((ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_backPlayMode))
                    .setImageResource(presenter.getPlaySource() == 0 ?
                            R.drawable.slt_landscape_cloud_mode_bg
                            : R.drawable.slt_landscape_tf_mode_bg);
        }
    }

	/**
	 * Empty hook, called from setControlsEnabled when the second flag is false.
	 */
	public void onPlayEnd() {
    }

	@Override
	public void onViewSelected(String deviceUid) {
        if (mMultiViewPlayView.getScreenType() == 10) {
            toggleAddDevPanel(false);
            mMultiViewPlayView.setScreenType(11);
            {
                // Compared against presenter.deviceId before bindDevice runs.
                boolean isChanged = !presenter.deviceId.equals(deviceUid);
                {
                    int videoStatus = mMultiViewPlayView.getSingleView().getVideoStatus();
                    presenter.bindDevice(deviceUid, videoStatus == 22);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                presenter.setAudio(true);
                setAudioEnabled(true);
                if (isChanged) {
                    // 初始化云回放事件
                    initCloudEventAndData();
                    presenter.getBackPlayData(0);
                } else {
                    //如果已进入回放模式,切换到横屏
                    if (presenter.getPlaySource() != -1) {
                        setLandscapeMode(false);
                    }
                    if (mFlCloudPreviewRoot.getTag() != null) {
                        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void showLastVideoNotice() {
        showToast(getString(R.string.the_last_video_has_been_played_notice));
    }

    @Override
    public void onVideoPlaying(boolean playing) {
        if (presenter != null) presenter.setPlaying(playing);
    }

    @Override
    public void clearRecords() {
        mTimeScaleRecyclerView.clearData();
    }

    /** The presenter's way to switch the playback source (1: the SD card) after a failed cloud check. */
    @Override
    public void setRetryCount(int backPlayMode) {
        setBackPlayMode(backPlayMode);
    }

    @Override
    public void setVolume(int streamVolume) {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
    }

    @Override
    public void showToast(String text) {
        super.showToast(text);
    }

    @Override
    public void onPlayEndVoid() {
        mVvProgressBar
                .setVisibility(View.GONE);
    }

}
