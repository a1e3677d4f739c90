/*
 * Runs the live-video screen for one camera device. It looks up the device from the presenter's
 * id, sets up echo cancellation and builds the control bar, then reacts to presenter callbacks
 * (PlayView) by enabling, disabling, showing and hiding controls. User clicks and touches go to
 * the presenter, which calls back into methods such as updatePlayState, onDevResult and
 * applyWindowLayout. The activity is also the Runnable that a main-looper handler runs after 3000
 * ms to hide the control panels, so code that shows the panels posts it and code that must keep
 * them removes it first. Lifecycle pairs flip shared state: onRestart/onStop switch the audio
 * mode, onResume/onStop switch door-calling push for product type 2, and onDestroy releases
 * sounds, receiver, handler and echo state.
 */
package com.zaldefen.ulifeplus.ui.play;

import app.core.sdk.device.entity.DevParamInfo;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.SingleItemAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.PermissionUtils;
import com.zaldefen.ulifeplus.util.ScreenUtil;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.OfflineDialog;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoConfig;
import com.icare.echo.HeadsetReceiver;
import com.livezon.anygate.R;

import debug.log.util.core.Logger;

import java.util.List;

public class PlayActivity extends BaseActivity<PlayPresenter> implements PlayView, MultiVideoPlayView.OnAddDevPlayListener, PtzWheelView.OnPtzEventListener, View.OnTouchListener, Runnable {
    /**
     * Set in handleIntent only when the device both supports and has turned on full duplex. It
     * picks tap-to-toggle versus hold-to-talk in setupSpeakButton, the speaker icons in initData,
     * the play mode in onDeviceUpdated and the audio handling in onSpeakPressed.
     */
    protected boolean isFullDuplex = false; // 是否支持双工

    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.iv_soothingMusic)
    ImageView mIvSoothingMusic;

    @BindView(R.id.iv_change_screen)
    ImageView mIvChangeScreen;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.rl_play_ptz_content)
    PtzWheelView mRlPlayPtzContent;

    @BindView(R.id.ll_add_dev_content)
    LinearLayout mLlAddDevContent;

    @BindView(R.id.rv_add_dev)
    RecyclerView mRvAddDev;

    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;

    @BindView(R.id.sb_capture)
    StateButton mSbCapture;

    @BindView(R.id.sb_audio)
    StateButton mSbAudio;

    @BindView(R.id.sb_speaker)
    StateButton mSbSpeaker;

    @BindView(R.id.ibtn_play_ptz)
    ImageButton mIbtnPlayPtz;

    @BindView(R.id.ibtn_play_back_file)
    ImageButton mIbtnPlayBackFile;

    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;

    @BindView(R.id.ibtn_play_record)
    ImageButton mIbtnPlayRecord;

    @BindView(R.id.multi_video_play_view)
    MultiVideoPlayView mMutilViewPlayView;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.fl_play_bottom_content)
    FrameLayout mFlPlayBottomContent;

    @BindView(R.id.ll_play_speak_content)
    LinearLayout mLlPlaySpeakContent;

    @BindView(R.id.ll_play_ptz)
    EnableLinearLayout mLlPlayPtz;

    @BindView(R.id.ll_play_ptz_rooter)
    LinearLayout mLlPtzRooter;

    @BindView(R.id.ll_play_callback)
    EnableLinearLayout mLlPlayCallback;

    @BindView(R.id.ll_play_ctrl)
    EnableLinearLayout mLlPlayCtrl;

    @BindView(R.id.ll_video_quality)
    EnableLinearLayout mLlVideoQuality;

    @BindView(R.id.ll_play_record)
    EnableLinearLayout mLlPlayRecord;

    @BindView(R.id.ll_right_ctrl)
    LinearLayout mLlRightCtrl;

    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;

    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;

    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;

    @BindView(R.id.ll_right_music)
    LinearLayout mLlRightMusic;

    /**
     * Created and loaded in initData and released in onDestroy. The four sound ids are played on
     * capture, on record start and stop, on talk start (fwSoundId) and on talk stop (gjSoundId).
     */
    public SoundPool soundPool;
    public int camShotSoundId;
    public int recordSoundId;
    private int fwSoundId;
    private int gjSoundId;
    /**
     * Rebuilt on each showAddDevList call, so the item click listener always reads the latest list
     * through getData().
     */
    private SingleItemAdapter<Device> addDevAdapter;

    /**
     * Created on the first -1029 result and reused afterwards, so repeated failures show the same
     * dialog instead of stacking new ones.
     */
    private OfflineDialog offlineDialog;//设备离线

    /**
     * Stays 0 when ScreenUtil reports no navigation bar. applyWindowLayout's non-landscape branch
     * uses it as the end margin of the right-side panels.
     */
    private int navBarHeight;//导航栏高度

    /**
     * Shortcut that opens channel 0.
     */
    public static void start(Activity activity, String deviceUid) {
        start(activity, deviceUid, 0);
    }

    /**
     * Starts PlayActivityCM rather than this class. The uid and channel go in the EXTRA_DEVICE_ID
     * and EXTRA_DEC_CHN extras.
     */
    public static void start(Activity activity, String deviceUid, int channel) {
        Intent intent = new Intent(activity, PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        activity.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because Android requires it when an activity is started from a
     * non-activity Context.
     */
    public static void start(Context context, String deviceUid, int channel) {
        Intent intent = new Intent(context, PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Applies device capabilities to the controls. Speaker, mic and lullaby are enabled only while
     * the capture button is enabled. updatePlayState turns that button on only during playback, so
     * capabilities that arrive before the stream starts do not enable talk or audio early.
     */
    @Override
    public void onCapability(String uid, DevCap cap) {
        Logger.debug("Cap", "devCap:" + cap);
        // Visibility is read before any changes, so the lullaby side panel is updated only when
        // the control bar was already showing. The lullaby icon itself uses INVISIBLE when
        // unsupported, which keeps its layout slot, but GONE on is_voxx builds. hideControls and
        // onSingleTap later check that visibility.
        boolean isCtrlLayoutVisible = (mLlPlayCtrl.getVisibility() == View.VISIBLE);
        if (null != cap) {
            mIbtnPlayPtz.setEnabled(cap.hasPtz);
            if (!cap.hasPtz) {
                mLlPlayPtz.disableAll();
            } else {
                mLlPlayPtz.enableAll();
                mLlPlayPtz.setVisibility(View.VISIBLE);
            }

            if (mSbCapture.isEnabled()) {
                mSbSpeaker.setEnabled(cap.hasSpeaker);
                mSbAudio.setEnabled(cap.hasMic);

                mIvSoothingMusic.setEnabled(cap.isSupportLullaby);
            }
            if (isCtrlLayoutVisible) {
                //单独处理催眠曲逻辑（特定版本不显示催眠曲）
                mLlRightMusic.setVisibility(getResources().getBoolean(R.bool.is_voxx) ? View.GONE : (cap.isSupportLullaby ? View.VISIBLE : View.GONE));
            }
            //单独处理催眠曲逻辑（特定版本不显示催眠曲）
            mIvSoothingMusic.setVisibility(getResources().getBoolean(R.bool.is_voxx) ? View.GONE : (cap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE));
        }
    }

    /**
     * Also sets window flags while supplying the layout: the screen stays on while the activity is
     * visible, and the soft keyboard pans the window instead of resizing it.
     */
    @Override
    protected int getLayoutId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_play;
    }

    /**
     * Uses presenter.deviceId and presenter.channel as they already stand. If the device is not
     * found or no user is logged in, the activity finishes.
     */
    @Override
    protected void handleIntent(Intent intent) {
        Device device = DeviceManager.getInstance().findDevice(presenter.deviceId);
        if (device != null && UlifeplusApp.instance.userInfo != null) {
            // The static EchoConfig.fullDuplex flag is set before setup, and the firmware version
            // is passed so echo cancellation can be configured per device.
            isFullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            EchoConfig.fullDuplex = isFullDuplex;
            EchoConfig.setup(isFullDuplex, device.deviceSfwVer);
            EchoCancel.init(UlifeplusApp.instance);
            presenter.device = device;
            // Only multi-split devices get a sub-device, resolved by presenter.channel. Later
            // online checks, titles and the add-device list depend on it.
            if (device.isMultiSplit) {
                presenter.subDevice = device.findSubDeviceByChannel(presenter.channel);
            }
        } else {
            finish();
        }
    }

    protected Handler handler;
    HeadsetReceiver headsetReceiver;

    /**
     * Sets up views, sounds and the headset receiver.
     */
    @Override
    protected void initData(final Bundle savedInstanceState) {
        // Returns early when handleIntent found no device. finish() does not stop execution, so
        // this guard is what keeps the code below from running without a device.
        if (null == presenter || null == presenter.device) {
            return;
        }
        // Bound to the main looper and shared by the delayed hide (this Runnable) and the talk
        // timing posts. onDestroy clears it and sets it to null.
        handler = new Handler(Looper.getMainLooper());
        mRightImg.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setImageResource(R.drawable.slt_tool_bar_setting_bg);
        if (null != presenter.device && presenter.device.productType == 2) {
            //门铃
            mRightImg.setVisibility(View.INVISIBLE);
            mLlPlayPtz.disableAll();
            mLlVideoQuality.disableAll();
            mLlPlayCallback.disableAll();
            mLlPlayRecord.disableAll();
            mIvChangeScreen.setVisibility(View.INVISIBLE);
        }
        // Navigation bar height is measured once here and reused on every layout change.
        boolean hasNavBar = ScreenUtil.hasNavigationBar(this);
        Logger.debug("status", "status=" + hasNavBar);
        if (hasNavBar) {
            navBarHeight = ScreenUtil.getNavigationBarHeight(this);
            Logger.debug("status", "mDhHeight=" + navBarHeight);
        }
        // Player height is screen width × aspectRatio. For example, a 1080 px wide screen gives
        // (int)(1080 × 16/24) = 720 px. applyWindowLayout repeats this when it restores the
        // non-full layout.
        Point point = AppUtils.getScreenSize(this);
        mRlPlay.getLayoutParams().height = (int) (point.x * aspectRatio);

        // The PTZ button stays disabled until onCapability reports hasPtz.
        mIbtnPlayPtz.setEnabled(false);
        mRlDevSwitch.setVisibility(View.INVISIBLE);

        // Starts on the speak panel with the PTZ panel hidden. The ibtn_play_ptz click swaps
        // between them.
        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
        mLlPtzRooter.setVisibility(View.INVISIBLE);

        mRlPlayPtzContent.setOnPtzEventListener(this);
        // setupSpeakButton below sets the touch listener again, and in full duplex removes it in
        // favour of a click listener.
        mSbSpeaker.setOnTouchListener(this);
        //初始化音频
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        // Arguments are a maximum of 10 simultaneous streams, the music stream and quality 5.
        // Loading is asynchronous; SoundPool.play returns 0 without sound for an id that has not
        // finished loading.
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        fwSoundId = soundPool.load(this, R.raw.fw, 1);
        gjSoundId = soundPool.load(this, R.raw.gj, 1);

        mSbAudio.setIconResources(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
        mSbAudio.setIconAndTextWidth((int) getResources().getDimension(R.dimen.w_150px), 6, -2);
        mSbAudio.setText(R.string.sheng_ying);
        mSbAudio.setNeedLoading(false);

        mSbCapture.setIconResources(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
        mSbCapture.setIconAndTextWidth((int) getResources().getDimension(R.dimen.w_150px), 6, -2);
        mSbCapture.setText(R.string.pai_zhao);
        mSbCapture.setNeedLoading(false);

        // Full duplex uses a separate loading icon and turns loading off. Half duplex keeps the
        // button's default loading setting.
        if (isFullDuplex) {
            mSbSpeaker.setIconResources(R.drawable.slt_play_speaker_full_duplex, R.drawable.slt_play_speaker_full_duplex_load);
            mSbSpeaker.setIconAndTextWidth((int) getResources().getDimension(R.dimen.w_249px), 6, -2);
            mSbSpeaker.setText(R.string.call);
            mSbSpeaker.setNeedLoading(false);
        } else {
            mSbSpeaker.setIconResources(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
            mSbSpeaker.setIconAndTextWidth((int) getResources().getDimension(R.dimen.w_249px), 6, -2);
            mSbSpeaker.setText(R.string.speak_normal);
        }
        // Runs after the icons are set because it only wires listeners and echo preparation.
        setupSpeakButton();

        // Hidden until onCapability or updatePlayState decides whether the device supports
        // lullabies.
        mIvSoothingMusic.setVisibility(View.INVISIBLE);

        mMutilViewPlayView.setOnAddDevPlayListener(this);

        // Tells the presenter it is not yet playing and asks for the add-device list. It derives
        // speaker mode from the current orientation, the same call onConfigurationChanged makes.
        presenter.setPlayingState(false);
        presenter.showAddDeviceList();
        presenter.setSpeakerMode(getResources().getConfiguration().orientation);

        //判断是否插入耳机
        headsetReceiver = new HeadsetReceiver();
        // The filter covers Bluetooth headset connection changes, wired headset plug events and
        // the audio-becoming-noisy broadcast. onDestroy unregisters the receiver.
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        bluetoothFilter.addAction("android.intent.action.HEADSET_PLUG");
        bluetoothFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        registerReceiver(headsetReceiver, bluetoothFilter);
    }

    /**
     * Height-to-width ratio of the player area in the non-full layout: 16/24 ≈ 0.667.
     */
    float aspectRatio = 16f / 24f;

    /** Shows the list of devices to play in the selected grid cell. */
    public void setFullScreenMode(boolean fullscreen) {
        // Passing true makes the add-device list VISIBLE and false makes it GONE.
        // onSelectionChanged opens it; single tap, resetScreen, onViewSelected and a successful
        // list pick close it.
        mLlAddDevContent.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewStateChanged() {
    }

    @Override
    public void onSelectionChanged() {
        setFullScreenMode(true);
    }

    @Override
    public void onUpdateState(int state) {

    }

    @Override
    public void onEvent(DevParamInfo res) {
    }

    /**
     * Dispatches device command results by command type. For startTalk with code 0, half duplex
     * starts the countdown and returns, while full duplex falls through and hides the status view.
     * On failure a toast shows; half duplex then returns and full duplex also hides the view.
     */
    @Override
    public void onDevResult(DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        if (DevResult.DevCmd.startTalk == devCmd && mMutilViewPlayView.getSingleView().getTalkStatus() != 53) {
            if (53 == mMutilViewPlayView.getSingleView().getTalkStatus()) {
                return;
            }
            if (responseCode == 0) {
                //当前为半双工才开始计时
                if (!isFullDuplex) {
                    mTalkStatusView.startCountdown();
                    return;
                }
            } else {
                showToast(getString(R.string.talk_open_falied));
                if (!isFullDuplex) return;
            }
            mTalkStatusView.hide();
        } else if (DevResult.DevCmd.sendSpeakFile == devCmd) {
            // Only failures of sending a speak file are reported; success is silent.
            if (responseCode != 0)
                showToast(getString(R.string.send_talk_file_failed));
        } else if (DevResult.DevCmd.startVideo == devCmd || (DevResult.DevCmd.connect == devCmd && responseCode == -1029)) {
            // The offline dialog (a stream or connect the device did not answer) is created once
            // and reused; its retry dismisses it and asks the presenter to resume.
            if (responseCode == -1029) {
                // This branch comes before the plain connect branch. A connect result with -1029
                // therefore shows the offline dialog and never reaches the connect-status check,
                // while a startVideo result with any other code does nothing.
                if (null == offlineDialog) {
                    offlineDialog = new OfflineDialog(this, presenter.deviceId) {
                        @Override
                        public void onRetry() {
                            offlineDialog.dismiss();
                            presenter.resume();
                        }
                    };
                }
                offlineDialog.show();
            }
        } else if (DevResult.DevCmd.connect == devCmd) {
            // A connect result with status 11 disables the playback controls through
            // updatePlayState(false).
            if (((ConnectResult) result).getConnectStatus() == 11) {
                updatePlayState(false);
            }
        } else if (DevResult.DevCmd.getDevSwitch == devCmd) {//开关摄像头结果

            // A successful switch query with state 0 hides the control bar. It also cancels the
            // pending hide Runnable, so it does not run later on a hidden bar.
            if (responseCode == BaseResult.ResultCode.SUCCESS) {
                int state = ((GetDevSwitchResult) result).getDevSwitch();
                if (state == 0) {
                    mLlPlayCtrl.setVisibility(View.INVISIBLE);

                    handler.removeCallbacks(this);
                }
            }
        }
    }

    /**
     * Rebinds the single view to the device on presenter.channel, forces screen type 11, and picks
     * play mode 10 for full duplex or 11 otherwise. The stream starts only if the device is
     * online.
     */
    @Override
    public void onDeviceUpdated(Device device) {
        if (null == device || null == mMutilViewPlayView || null == mMutilViewPlayView.getSingleView()) return;
        mMutilViewPlayView.getSingleView().setChannel(presenter.channel);
        mMutilViewPlayView.getSingleView().setSource(device, 0);
        mMutilViewPlayView.setScreenType(11);
        int status = (isFullDuplex) ? 10 : 11;
        mMutilViewPlayView.getSingleView().setPlayMode(status);

        // A multi-split device counts as online only when its sub-device exists and is online and
        // the platform device is online too. Other devices need only the platform check.
        boolean online;
        if (device.isMultiSplit) {
            online = presenter.subDevice != null && presenter.subDevice.isOnline && device.isPlatDevOnline();
        } else {
            online = device.isPlatDevOnline();
        }
        if (online) {
            mMutilViewPlayView.getSingleView().startVideo();
            mRlDevSwitch.setVisibility(View.INVISIBLE);
            // Builds whose user_type resource is 23 open audio automatically once video starts.
            if (getResources().getInteger(R.integer.user_type) == 23) {
                mMutilViewPlayView.getSingleView().openAudio();
            }
        } else {
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        }
    }

    /**
     * The bitrate value from playback progress drives the quality label directly.
     */
    @Override
    public void onPlayProgress(String uid, int bitRate) {
        mTvVideoQuality.setVideoQuality(bitRate);
    }

    @Override
    public void onFrameDecoded(String uid, FrameType type, byte[] bytes, String timeStr) {

    }

    @Override
    public void onRecordEvent(String uid, RecordEvent event, long progress, long totalFileTime) {

    }

    /**
     * Loading is cleared for every outcome. Connected and playing starts video (plus audio for
     * user_type 23) and notifies the presenter. Offline shows the camera-status overlay.
     */
    @Override
    public void onConnectionState(boolean online, boolean play) {
        mMutilViewPlayView.getSingleView().setLoading(false);
        if (online && play) {
            //连接成功,播放成功
            mMutilViewPlayView.getSingleView().startVideo();
            if (getResources().getInteger(R.integer.user_type) == 23) {
                mMutilViewPlayView.getSingleView().openAudio();
            }

            presenter.onConnected();
        } else if (!online) {
            //连接失败
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        } else if (play) {
            //播放成功
            onStreamStopped();
        }
    }

    @Override
    public void onConnectionLost() {
    }

    /**
     * Toggles recording on the single view. On start, the record sound plays before the attempt,
     * the button's selected state follows the result, and the result is returned.
     */
    @Override
    public boolean onRecordToggle(boolean toggle, String path, boolean isFullScreen) {
        boolean start;
        if (toggle) {
            soundPool.play(recordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            //开始录像
            start = mMutilViewPlayView.getSingleView().startRecord(path);
            mIbtnPlayRecord.setSelected(start);
            if (!start) showToast(getString(R.string.record_start_failed));
            return start;
        } else {
            //结束录像
            mIbtnPlayRecord.setSelected(false);
            // Record time is read before stopRecord so it reflects the finished clip. A time of 0
            // means a failure toast and a false return. The success sound and saved-path toast
            // need both isValid and isFullScreen == false.
            long recordTime = mMutilViewPlayView.getSingleView().getRecordTime();
            boolean isValid = (recordTime > 0);
            mMutilViewPlayView.getSingleView().stopRecord();
            String text;
            Logger.print(new Object[]{"showRecordView","unClick="+isFullScreen+"   isValid="+isValid});
            //录像时间大于0才算有效录像
            if (!isFullScreen && isValid) {
                soundPool.play(recordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                text = getString(R.string.save_video_path);
            } else {
                text = getString(R.string.record_start_failed);
            }
            showToast(text);
            return isValid;
        }

    }

    @Override
    public void onUpdateRequestFailed(int errorCode) {

    }

    /**
     * For multi-split devices the title is the sub-device name on presenter.channel, and nothing
     * changes if that channel has no sub-device. Other devices use their own name.
     */
    @Override
    public void updateTitle(Device device) {
        if (null == device) {
            return;
        }

        if (device.isMultiSplit) {
            Device.SubDevice subDevice = device.findSubDeviceByChannel(presenter.channel);
            if (null == subDevice) {
                return;
            }
            mTextTitle.setText(device.findSubDeviceByChannel(presenter.channel).subDevName);
        } else {
            mTextTitle.setText(device.deviceName);
        }

    }

    /**
     * Plays the shutter sound, clears the capture button's loading state and shows the snapshot
     * preview. It then asks the media scanner to index the file so it appears in galleries before
     * the toast.
     */
    @Override
    public void onCaptureSuccess(String path) {
        soundPool.play(camShotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        mSbCapture.setLoading(false);
        //截图view显示
        mMutilViewPlayView.getSingleView().takeSnapshot(path);
        FileUtils.scanFile(this, path);
        showToast(getString(R.string.save_pic_path) + getString(R.string.pic));
    }

    /**
     * The audio button's loading state mirrors the requested audio state, and the single view's
     * audio is opened or closed to match.
     */
    @Override
    public void setAudioEnabled(boolean enabled) {
        if (enabled) {
            mSbAudio.setLoading(true);
            mMutilViewPlayView.getSingleView().openAudio();
        } else {
            mSbAudio.setLoading(false);
            mMutilViewPlayView.getSingleView().closeAudio();
        }
    }

    /**
     * Closes the add-device list and returns the player to screen type 11.
     */
    @Override
    public void resetScreen() {
        setFullScreenMode(false);
        mMutilViewPlayView.setScreenType(11);
    }

    /**
     * 设备更新后, 更新多屏上相关副设备的状态
     *
     * @param device 主设备实体
     */
    @Override
    public void updateSubDeviceStatus(Device device) {
        // Runs only for multi-split devices that have a resolved sub-device.
        if (null == device || !device.isMultiSplit || presenter.subDevice == null) {
            return;
        }
        // The sub-device and the platform device must both be online. Passing play=true means an
        // online result restarts video, and an offline one shows the status overlay before the
        // controls are disabled.
        boolean online = presenter.subDevice.isOnline && device.isPlatDevOnline();
        onConnectionState(online, true);
        updatePlayState(online);
    }

    /**
     * 根据方向布局屏幕
     *
     * @param isLandscape
     */
    @Override
    public void applyWindowLayout(final boolean isLandscape) {
        // The true branch restores the normal layout: non-full window, ratio height, toolbar,
        // bottom bar and PTZ visible, zero end margins. The false branch fills the window and
        // hides those bars. It pushes the right-side panels inward by navBarHeight so they clear
        // the navigation bar.
        if (isLandscape) {
            AppUtils.setFullscreen(this, false);// 竖屏
            AppUtils.setImmersiveMode(this, true);
            Point point = AppUtils.getScreenSize(this);
            mRlPlay.getLayoutParams().height = (int) (point.x * aspectRatio);
            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
            mLlPlayPtz.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            layoutParams1.setMarginEnd(0);
            mLlRightMusic.setLayoutParams(layoutParams1);
            layoutParams1 = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            layoutParams1.setMarginEnd(0);
            mLlRightCtrl.setLayoutParams(layoutParams1);
        } else {
            AppUtils.setFullscreen(this, true);// 横屏
            AppUtils.setImmersiveMode(this, false);
            mRlPlay.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            mLlPlayPtz.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            layoutParams1.setMarginEnd(navBarHeight);
            mLlRightMusic.setLayoutParams(layoutParams1);
            layoutParams1 = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            layoutParams1.setMarginEnd(navBarHeight);
            mLlRightCtrl.setLayoutParams(layoutParams1);

        }
        Logger.debug("daohan", "mDhHeight=" + navBarHeight);
    }

    /**
     * Maps wheel directions to device PTZ commands, always with a first argument of 0. Direction 0
     * sends 1, 1 sends 2, 2 sends 3 and 3 sends 6; any other direction is ignored.
     */
    @Override
    public void onPtzControl(int direction) {
        // 云台方向 0~3 对应设备的控制指令
        switch (direction) {
            case 0:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 1);
                return;
            case 1:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 2);
                return;
            case 2:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 3);
                return;
            case 3:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 6);
                return;
            default:
                break;
        }
    }

    /**
     * 添加设备列表
     *
     * @param addDevList
     */
    @Override
    public void showAddDevList(List<Device> addDevList) {
        // Each row shows the device name in white. The player index p is computed only for the log
        // line.
        addDevAdapter = new SingleItemAdapter<Device>(this, R.layout.item_play_add_dev_list, addDevList) {
            @Override
            protected void convert(CommonViewHolder holder, Device device, int position) {
                int p = mMutilViewPlayView.indexOfUid(device.deviceUid);
                if (null != device) {
                    Logger.debug("convert", "p=" + p + ";" + device.deviceName);
                    holder.setTextWithColor(R.id.tv_device_name, device.deviceName, getResources().getColor(R.color.white));
                }
            }
        };
        mRvAddDev.setLayoutManager(new LinearLayoutManager(this));
        mRvAddDev.setAdapter(addDevAdapter);

        addDevAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Playing is refused with an offline toast when the device is not online. For
                // multi-split devices, the check uses presenter.subDevice's online flag together
                // with the clicked device's platform state.
                final Device device = addDevAdapter.getData().get(position);
                if (device.isMultiSplit) {
                    if (null == presenter.subDevice || !presenter.subDevice.isOnline
                            || !device.isPlatDevOnline()) {
                        showToast(getString(R.string.dev_off_line));
                        return;
                    }
                } else {
                    if (!device.isPlatDevOnline()) {
                        showToast(getString(R.string.dev_off_line));
                        return;
                    }
                }
                //已经在播放的不进行播放, 没有在播放的播放
                if (mMutilViewPlayView.indexOfUid(device.deviceUid) == -1) {
                    // Reached only when the uid is not already in any cell, since indexOfUid
                    // returns -1. The target cell is the one selected for adding, and nothing
                    // happens if no cell is selected.
                    if (null == mMutilViewPlayView || mMutilViewPlayView.getAddDevSelectedView() == null) {
                        return;
                    }
                    // The device plays on presenter.channel with play mode 11, and the list closes
                    // after video starts.
                    mMutilViewPlayView.getAddDevSelectedView().setChannel(presenter.channel);
                    mMutilViewPlayView.getAddDevSelectedView().setSource(device, 0);
                    //普通播放状态
                    mMutilViewPlayView.getAddDevSelectedView().setPlayMode(11);
                    mMutilViewPlayView.getAddDevSelectedView().startVideo();
                    setFullScreenMode(false);
                } else {
                    showToast(PlayActivity.this.getString(R.string.dev_already_in_screen));
                }

            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Long clicks are not consumed, so they get no special handling.
                return false;
            }


            @Override
            public void onItemChildClick(View v, int position) {
            }
        });

    }

    /**
     * 隐藏控制面板
     */
    @Override
    public void hideControls() {
        // Switches to screen type 10 and hides both control panels. The music panel becomes
        // INVISIBLE when the lullaby icon is visible and GONE otherwise, so layouts without
        // lullaby support take no space.
        mMutilViewPlayView.setScreenType(10);
        mLlPlayCtrl.setVisibility(View.INVISIBLE);
        mLlRightCtrl.setVisibility(View.INVISIBLE);
        //单独处理催眠曲逻辑
        mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
    }

    /**
     * Starts or stops talking.
     */
    @Override
    public void onSpeakPressed(boolean talking) {
        // In full duplex, talking also starts echo cancellation and turns audio on so both
        // directions run. In half duplex, autoRotate locks the current orientation so a rotation
        // does not interrupt a held button.
        if (talking) {
            mMutilViewPlayView.getSingleView().startTalk();
            if (isFullDuplex) {
                mSbSpeaker.setText(getString(R.string.calling));
                EchoConfig.startTalk();
                presenter.setAudioEnabled(true);
            } else {
                mSbSpeaker.setText(R.string.speak_pressed);
                autoRotate();
            }
            soundPool.play(fwSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            mSbSpeaker.setLoading(true);
            // After 500 ms the status view shows the countdown if talk has started, or the sending
            // state otherwise. Half duplex also turns incoming audio off unless the audio status
            // is 31.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMutilViewPlayView.getSingleView().isTalking()) {
                        mTalkStatusView.startCountdown();
                    } else {
                        mTalkStatusView.showSending();
                    }
                    if (!isFullDuplex && mMutilViewPlayView.getSingleView().getAudioStatus() != 31) {
                        presenter.setAudioEnabled(false);
                    }
                }
            }, 500);
        } else {
            mSbSpeaker.setText(isFullDuplex ? R.string.call : R.string.speak_normal);
            // Touch is disabled until the delayed teardown runs, so a quick re-press cannot start
            // a new talk before the previous one is stopped.
            mSbSpeaker.setTouchEnabled(false);
            // The teardown waits 500 ms normally and runs at once while the activity is finishing.
            int delay = !isFinishing() ? 500 : 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-enables the button and stops the talk. Half duplex turns audio back on,
                    // echo cancellation stops, and the orientation lock from autoRotate is
                    // released back to the sensor.
                    mSbSpeaker.setTouchEnabled(true);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.hide();
                    mMutilViewPlayView.getSingleView().stopTalk();
                    if (!isFullDuplex) {
                        mMutilViewPlayView.getSingleView().getAudioStatus();
                        presenter.setAudioEnabled(true);
                    }
                    EchoConfig.stopTalk();
                    soundPool.play(gjSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, delay);
        }
    }

    /**
     * In screen type 10 with a device bound, back asks the presenter to leave landscape instead of
     * exiting. Otherwise it returns to MainActivityCM and finishes.
     */
    @Override
    public void onBackPressed() {
        if (mMutilViewPlayView.getScreenType() == 10) {
            if (null == mMutilViewPlayView.getSingleView().getDevice()) {
                startActivityAndFinish(MainActivityCM.class);
            } else {
                presenter.setLandscape(false);
            }
        } else {
            startActivityAndFinish(MainActivityCM.class);
        }
    }

    @OnClick({
            R.id.back_img, R.id.sb_capture, R.id.sb_audio, R.id.iv_soothingMusic, R.id.ibtn_play_ptz, R.id.ibtn_play_back_file
            , R.id.right_img, R.id.ibtn_play_record, R.id.iv_change_screen, R.id.tv_video_quality
    })
    public void onClick(View v) {
        // Holds the audio status for the sb_audio case.
        int si;

        switch (v.getId()) {
            case R.id.back_img:
                startActivityAndFinish(MainActivityCM.class);
                break;
            case R.id.iv_soothingMusic://催眠曲
                // 两个状态
                boolean wasSelected = mIvSoothingMusic.isSelected();
                // The selected state tracks whether a lullaby is playing: selected sends
                // stopLullaby, unselected sends playLullaby(0, 0), and the state is then flipped.
                if (wasSelected) {
                    mMutilViewPlayView.getSingleView().getDevice().getConnection().stopLullaby(0);
                } else {
                    mMutilViewPlayView.getSingleView().getDevice().getConnection().playLullaby(0, 0);
                }
                mIvSoothingMusic.setSelected(!wasSelected);
                //  如果是开启音乐状态就不显示
                if (!mIvSoothingMusic.isSelected()) {
                    // Removing before posting keeps only one pending hide Runnable when lullaby
                    // playback is turned off.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 3000);
                }
                break;
            case R.id.tv_video_quality:
                // 画质
                int bitRate = mTvVideoQuality.getVideoQuality();
                // Flips quality between 0 and 1, updating the label and the stream together. Any
                // other value is left unchanged.
                if (0 == bitRate) {
                    mTvVideoQuality.setVideoQuality(1);
                    mMutilViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == bitRate) {
                    mTvVideoQuality.setVideoQuality(0);
                    mMutilViewPlayView.getSingleView().setStreamQuality(0);
                }

                break;

            //截图
            case R.id.sb_capture:
                presenter.takeSnapshot();
                break;
            //声音
            case R.id.sb_audio:
                // An audio status of 31 calls presenter.setAudioEnabled(true); any other status
                // calls it with false.
                si = mMutilViewPlayView.getSingleView().getAudioStatus();
                presenter.setAudioEnabled(si == 31);
                break;
            // 点击切换摄像机控制界面
            case R.id.ibtn_play_ptz:
                // Swaps the PTZ panel and the speak panel so only one is visible.
                if (mLlPtzRooter.getVisibility() == View.VISIBLE) {
                    mLlPtzRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                } else {
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mLlPtzRooter.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ibtn_play_back_file:
                BackPlayDatesActivity.start(this, presenter.deviceId);
                break;
            case R.id.right_img:
                DevSettingActivity.launch(this, presenter.deviceId);
                break;
            case R.id.ibtn_play_record:
                // Recording toggles only when characters 3–4 of the uid are not "F7". The uid
                // needs at least five characters or substring throws
                // StringIndexOutOfBoundsException. A record status of 40 sends true to the
                // presenter.
                if (!"F7".equals(presenter.device.deviceUid.substring(3, 5))) {
                    int recordStatus = mMutilViewPlayView.getSingleView().getRecordStatus();
                    presenter.onRecordToggle(recordStatus == 40);
                }
                break;
            case R.id.iv_change_screen:
                // Audio is turned off before the presenter switches to landscape.
                presenter.setAudioEnabled(false);
                presenter.setLandscape(true);
                break;

        }
    }

    /**
     * Speaker mode is recomputed from the new orientation, as in initData.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != presenter) presenter.setSpeakerMode(newConfig.orientation);
    }

    /**
     * Releases sounds, stops every player cell and unregisters the headset receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != soundPool) soundPool.release();
        if (null != mMutilViewPlayView) {
            mMutilViewPlayView.setOnAddDevPlayListener(null);
            mMutilViewPlayView.stopAll();
        }
        if (null != headsetReceiver) unregisterReceiver(headsetReceiver);

        if (null != handler) {
            // Removing all callbacks keeps pending hide and talk Runnables from touching views
            // after destruction. The handler is then set to null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EchoConfig.release(this);
        // Echo state is released and the orientation is reset to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * When the presenter reports that the new intent's device does not match, every cell stops and
     * the add-device list is shown again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!presenter.isIntentDeviceMatched()) {
            mMutilViewPlayView.stopAll();
            presenter.showAddDeviceList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops talking, pauses and stops the stream, and calls toggleRecording
        // unless the record status is 41.
        if (null != mMutilViewPlayView && null != presenter && null != mMutilViewPlayView.getSingleView().getDevice()) {
            // The whole block is skipped when the single view has no device. Talking is stopped
            // before playback is paused and video is stopped.
            if (presenter.talking) {
                presenter.setTalking(false);
            }
            mMutilViewPlayView.getSingleView().pausePlayback();
            mMutilViewPlayView.getSingleView().stopVideo();
            if (mMutilViewPlayView.getSingleView().getRecordStatus() != 41) {
                presenter.toggleRecording(true, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3 is handled, and only the first result is checked. A denial finishes
        // the activity.
        if (3 == requestCode) {
            // 请求被中断时结果为空, 按未授权处理
            if (grantResults.length == 0 || PackageManager.PERMISSION_GRANTED != grantResults[0]) {
                finish();
            }
        }
    }

    /**
     * Switches audio to communication mode. onRestart runs only after a stop, so on the first
     * start the mode is left as it was; onStop restores normal mode.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (audiomanager != null) {
            audiomanager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /**
     * Resumes the presenter. For product type 2, door-calling push is disabled while the screen is
     * visible and re-enabled in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.resume();
            if (null != presenter.device && presenter.device.productType == 2) {
                presenter.device.setPushDoorCallingEnable(false);
            }
        }
        // The record-audio permission is checked on every resume.
        PermissionUtils.checkRecordAudioPermission(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        resumeStream();
    }

    /**
     * Runs once per set flag: presenter.paid is cleared before calling onStreamStarted, so a later
     * onStart does nothing until the flag is set again.
     */
    public void resumeStream() {
        if (null != presenter && presenter.paid) {
            presenter.paid = false;
            onStreamStarted();
        }
    }

    /**
     * Prepares echo cancellation with the device firmware version, then wires the speak button.
     */
    protected void setupSpeakButton() {
        if (null != presenter.device) {
            EchoConfig.prepare(UlifeplusApp.instance, presenter.device.deviceSfwVer);
        }
        // Full duplex uses a click to toggle talking, and the touch listener is removed so it does
        // not also fire. Half duplex drops the click listener and uses onTouch as hold-to-talk.
        if (isFullDuplex) {
            mSbSpeaker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.debug("OnClick", "isTalk=" + presenter.talking);
                    presenter.setTalking(!presenter.talking);
                }
            });
            mTalkStatusView.setForceGone(false);
            mSbSpeaker.setOnTouchListener(null);
        } else {
            mTalkStatusView.setForceGone(false);
            mSbSpeaker.setOnClickListener(null);
            mSbSpeaker.setOnTouchListener(this);
        }
    }

    /**
     * Marks playback as not playing, re-enables door-calling push for product type 2 and restores
     * normal audio mode.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.setPlayingState(false);
            if (null != presenter.device && presenter.device.productType == 2) {
                presenter.device.setPushDoorCallingEnable(true);
            }
        }
        AudioManager audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (audiomanager != null) {
            audiomanager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Hold-to-talk: DOWN starts talking and UP or CANCEL stops it. The talking checks keep
     * repeated events from toggling twice.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.debug("onTouch", "" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!presenter.talking)
                    presenter.setTalking(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (presenter.talking)
                    presenter.setTalking(false);
                break;
        }
        // Returning true consumes every event, so the button's own touch handling (including
        // clicks) does not run.
        return true;
    }

    /**
     * 更新播放状态
     */
    @Override
    public void updatePlayState(boolean isPlay) {
        // Enables or disables controls for the playing state. While playing, mic, speaker and
        // lullaby follow the device capabilities, and a null capability object disables all three.
        Logger.debug("s_play", "play=" + isPlay);
        DevCap devCap = presenter.device == null ? null : presenter.device.getDevCap();
        if (isPlay) {
            mSbAudio.setEnabled(devCap != null && devCap.hasMic);
            mSbSpeaker.setEnabled(devCap != null && devCap.hasSpeaker);
            mIvSoothingMusic.setEnabled(devCap != null && devCap.isSupportLullaby);
            mSbCapture.setEnabled(true);
            mRlPlayPtzContent.setEnabled(true);
            mIbtnPlayRecord.setEnabled(true);
            mTvVideoQuality.setEnabled(true);
            // Without PTZ, the PTZ panel is forced closed and the speak panel shown, so a user
            // cannot be left on a disabled panel.
            if (null == devCap || !devCap.hasPtz) {
                mLlPlayPtz.disableAll();
                mLlPtzRooter.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
            } else if (devCap.hasPtz) {
                mLlPlayPtz.enableAll();
            }
            mRlDevSwitch.setVisibility(View.INVISIBLE);
            // Panels are shown and the 3000 ms hide is scheduled only in screen type 11.
            if (mMutilViewPlayView.getScreenType() == 11) {
                //单独处理催眠曲逻辑（特定版本不显示催眠曲）
                mIvSoothingMusic.setVisibility(getResources().getBoolean(R.bool.is_voxx) ? View.GONE : (devCap != null && devCap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE));
                mLlRightMusic.setVisibility((devCap != null && devCap.isSupportLullaby ? View.VISIBLE : View.GONE));
                mLlPlayCtrl.setVisibility(View.VISIBLE);
                mLlRightCtrl.setVisibility(View.VISIBLE);
                // 定时隐藏控制窗口
                handler.postDelayed(this, 3000);
            }
            // Audio is restarted only when the presenter's audioEnabled flag is set.
            boolean audioEnabled = presenter.audioEnabled;
            if (audioEnabled) {
                setAudioEnabled(true);
            }
        } else {
            // Stopping playback also ends any talk. The PTZ layout is still enabled and visible
            // when the device has PTZ, so only the wheel itself is disabled.
            presenter.setTalking(false);
            mSbAudio.setEnabled(false);
            mSbCapture.setEnabled(false);
            mSbSpeaker.setEnabled(false);
            mRlPlayPtzContent.setEnabled(false);
            mIvSoothingMusic.setEnabled(false);
            mIbtnPlayRecord.setEnabled(false);
            mTvVideoQuality.setEnabled(false);
            if (devCap != null && devCap.hasPtz) {
                if (devCap.hasPtz) {
                    mLlPlayPtz.enableAll();
                    mLlPlayPtz.setVisibility(View.VISIBLE);
                }
            } else {
                mLlPlayPtz.disableAll();
                mLlPtzRooter.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty hook that resumeStream calls. Subclasses can override it.
     */
    public void onStreamStarted() {
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void onStreamStopped() {
    }


    /**
     * 按当前屏幕宽高锁定屏幕方向
     */
    protected void autoRotate() {
        // Locks the orientation to the current display shape. For example, 1920×1080 gives
        // landscape and 1080×1920 gives portrait; equal sides leave the requested orientation
        // unchanged.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (width > height) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else if (width < height) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Forwards the view's playing state to the presenter.
     */
    @Override
    public void onVideoPlaying(boolean playing) {
        presenter.setPlayingState(playing);
    }

    /**
     * Toggles controls on a tap.
     */
    @Override
    public void onSingleTap() {
        // The add-device list closes and any pending hide is cancelled. Panel visibility is read
        // before anything is toggled.
        setFullScreenMode(false);
        handler.removeCallbacks(this);
        boolean show = mLlPlayCtrl.getVisibility() == View.VISIBLE;
        //横屏时, 只切换状态栏和导航栏的显示
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape with screen type 11, immersive mode is passed the negation of the panel
            // visibility read above.
            if (11 == mMutilViewPlayView.getScreenType()) {
                AppUtils.setImmersiveMode(PlayActivity.this, !show);
            }
            if (10 == mMutilViewPlayView.getScreenType()) {
                // In landscape with screen type 10, only the system bars change. The
                // navigation-hidden flag decides the immersive value, a hide is scheduled if the
                // panel was hidden, and the method returns without touching the panels.
                boolean remotedInfoVisible = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                AppUtils.setImmersiveMode(PlayActivity.this, !remotedInfoVisible);
                if (!show) {
                    handler.postDelayed(this, 3000);
                }
                return;
            }
        }
        // Otherwise the panels toggle. The music panel is changed only when the lullaby icon is
        // visible, and bringToFront keeps the shown panels above the video.
        if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            mLlPlayCtrl.bringToFront();
            mLlPlayCtrl.setVisibility(View.VISIBLE);
            mLlRightCtrl.bringToFront();
            mLlRightCtrl.setVisibility(View.VISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.bringToFront();
                mLlRightMusic.setVisibility(View.VISIBLE);
            }
            // Panels shown by a tap hide again after 3000 ms unless another tap cancels this.
            handler.postDelayed(this, 3000);
        }
    }

    /**
     * The delayed hide that the handler posts.
     */
    @Override
    public void run() {
        int type = mMutilViewPlayView.getScreenType();

        if (null != mMutilViewPlayView && 11 == type) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            // In screen type 11, the music panel stays visible while a lullaby is playing (icon
            // selected) and becomes invisible otherwise.
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }
        // The navigation bar counts as shown when SYSTEM_UI_FLAG_HIDE_NAVIGATION is not set.
        boolean isShow = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        //全屏的情况下需要关闭状态栏和底部导航栏
        if (10 == type && isShow) {
            // Type 10 with the bar shown calls setImmersiveMode(false). Type 11 with the bar
            // hidden calls it with true.
            AppUtils.setImmersiveMode(PlayActivity.this, false);
        } else if (11 == type && !isShow) {//不全屏的情况下需要恢复状态栏和底部导航栏
            AppUtils.setImmersiveMode(PlayActivity.this, true);
        }
    }

    /**
     * Acts only in screen type 10.
     */
    @Override
    public void onViewSelected(String uid) {
        //全屏状态下点击才退出全屏
        if (mMutilViewPlayView.getScreenType() != 10) return;

        // Switches back to screen type 11 and reloads the selected uid, passing whether the
        // current video status is 22.
        setFullScreenMode(false);
        mMutilViewPlayView.setScreenType(11);
        int playStatus = mMutilViewPlayView.getSingleView().getVideoStatus();
        presenter.loadDevice(uid, playStatus == 22);
        // The orientation follows the sensor again, and audio is enabled in the presenter and in
        // the view.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        presenter.setAudioEnabled(true);
        setAudioEnabled(true);
    }

}
