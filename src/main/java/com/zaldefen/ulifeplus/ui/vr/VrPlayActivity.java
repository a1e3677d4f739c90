/*
 * Shows a camera device's live stream and wraps it with talk, record, snapshot, sound and
 * display-mode controls. When the launching intent marks the device online, initData builds an
 * AvRecorder and asks the presenter to connect and start live; raw bytes handed to showImage are
 * fed to the recorder, and its decCallBack returns audio for the AudioPlayer and YUV420 frames for
 * the video view. The static currentMode, cruiseEnabled and currentSide are shared by the touch
 * handlers and the render path. Pressing a mode icon pushes a blank frame carrying that mode, and
 * releasing it resets the mode to -1. Recording, snapshots and talking go through the presenter,
 * which the VrView overrides answer. The player, audio, sounds and presenter connection are
 * released in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.DisplayUtil;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.ui.splash.userguide.ImagePagerAdapter;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.livezon.anygate.R;
import avplayer.media.core.AvRecorder;
import avplayer.media.core.audio.AudioPlayer;
import avplayer.media.core.type.CacheMode;
import avplayer.media.core.type.FrameType;
import avplayer.media.core.type.RecordEvent;
import platform.sdk.core.device.listener.DevEventListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the decoder and record callback, the presenter's view, the click handler for the paged
 * buttons, the touch handler for the popup icons, and a device event listener whose result
 * callback is empty.
 */
public class VrPlayActivity extends BaseActivity<VrPresenter> implements AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, VrView, View.OnClickListener, View.OnTouchListener, DevEventListener {
    @BindView(R.id.mid_layout)
    RelativeLayout mMidLayout;
    @BindView(R.id.img_right)
    ImageView mRightImg;
    @BindView(R.id.toolbar_layout)
    Toolbar mToolBar;
    @BindView(R.id.video_view)
    VrVideoView mVideoView;
    @BindView(R.id.view_pager)
    ViewPager mViewpager;
    @BindView(R.id.cursor_img)
    ImageView mCusorImg;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;
    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.record_tips)
    TextView mRecordTips;
    /**
     * Flips between 0 and 1 on each definition tap. Only the quality label changes with it.
     */
    private int definitionIndex = 0;
    /**
     * Static, so it is shared by every instance and outlives the activity. It stays -1 except
     * while a mode icon is held down, and every renderFrame call passes it.
     */
    public static int currentMode = -1;
    /**
     * Either 5 or 6, set by the two show-popup icons. setFullScreen passes it as the first display
     * parameter.
     */
    private int cruiseSpeed = 5;
    /**
     * Static cruise flag, flipped on each press of the cruise button and passed with every
     * rendered frame.
     */
    public static boolean cruiseEnabled = true;
    private boolean voiceOn = true;
    private List<View> pageViews = new ArrayList<>();
    private TextView voiceTv, cruiseTv, modeTv, showTv, playbackTv, definitionTv, qualityTv;
    private ImagePagerAdapter pagerAdapter;

    private CustomPopWindow showPop, sidePop, modePop;
    /**
     * Either 0 or 1. It chooses which popup the show button opens and whether the second show icon
     * uses mode 2 or 6.
     */
    private static int currentSide;
    private ImageView modeOneImg, modeTwoImg, modeThreeImg, modeFourImg, hoistImg, sideImg, showOneImg, showTwoImg;

    private AvRecorder videoPlayer;
    private AudioPlayer audioPlayer = null;
    /**
     * Set while talking when the presenter's audio state is not 31. decCallBack drops audio frames
     * while it is set.
     */
    private boolean speakerMuted;
    /**
     * Set in onDestroy before the audio player is released, so the audio callbacks and the voice
     * button stop touching it.
     */
    private boolean destroyed;

    private SoundPool soundPool;
    /**
     * True between startRecording and stopRecording. It is passed to toggleRecord and checked in
     * onPause.
     */
    private boolean recording;
    /**
     * Guards the audio player's start and pause so each runs only once per change. decCallBack
     * writes audio only while it is true.
     */
    private boolean audioPlaying;

    private int camShotSoundId, recordSoundId, talkStartSoundId, talkStopSoundId;
    private String deviceName;
    private String deviceId;
    private int playType;
    private Configuration configuration;
    /**
     * Read once from the intent. The recorder, sound pool and live connection exist only when it
     * is true, and the talk, snapshot and record paths return early when it is false.
     */
    private boolean platDevOnline;
    /**
     * Built on the first back press in landscape and reused after that. onDestroy disables it.
     */
    private OrientationEventListener uprightListener;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait brings back the toolbar and control bars. Any other orientation hides them for
        // full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(0);
        } else {
            setFullScreen(1);
        }
    }


    /**
     * Resets both lift icons to normal, then highlights hoist for 0 or side for 1 and copies that
     * icon onto the mode button. Any other value leaves both icons normal and the mode button
     * unchanged.
     */
    private void updateHoistIcons(int modeMinusOne) {
        this.hoistImg.setImageResource(R.drawable.btn_lifting_2_normal);
        this.sideImg.setImageResource(R.drawable.btn_lateral_loading_2_normal);
        switch (modeMinusOne) {
            case 0:
                this.hoistImg.setImageResource(R.drawable.btn_lifting_select);
                this.modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lifting_select, 0, 0);
                return;
            case 1:
                this.sideImg.setImageResource(R.drawable.btn_lateral_loading_select);
                this.modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lateral_loading_select, 0, 0);
                return;
            default:
        }
    }

    /**
     * The argument is not the render mode. For example, mode_two sets currentMode to 1 but passes
     * 2 here. A value of 0, as used in initData, only resets every icon to normal.
     */
    private void updateShowModeIcons(int modeMinusOne) {
        this.modeOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        this.modeTwoImg.setImageResource(R.drawable.btn_the_bucket_2_normal);
        this.modeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_2_normal);
        this.modeFourImg.setImageResource(R.drawable.btn_four_images_2_normal);
        this.showOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        this.showTwoImg.setImageResource(R.drawable.btn_visual_angle_2_normal);
        switch (modeMinusOne) {
            case 1:
                this.modeOneImg.setImageResource(R.drawable.btn_circular_select);
                // Circular is highlighted in both popups, since each offers it.
                this.showOneImg.setImageResource(R.drawable.btn_circular_select);
                this.showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_circular_normal, 0, 0);
                return;
            case 2:
                this.modeTwoImg.setImageResource(R.drawable.btn_the_bucket_select);
                this.showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_bucket_normal, 0, 0);
                return;
            case 3:
                this.modeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_select);
                this.showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_two_pictures_normal, 0, 0);
                return;
            case 4:
                this.modeFourImg.setImageResource(R.drawable.btn_four_images_select);
                this.showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_four_images_normal, 0, 0);
                return;
            case 5:
                this.showTwoImg.setImageResource(R.drawable.btn_visual_angle_select);
                this.showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_visual_angle_normal, 0, 0);
                return;
            default:
        }
    }

    /**
     * A state of 0 shows the surrounding chrome and puts the view in screen mode 0. Any other
     * value hides it, closes the side popup and sets screen mode 1.
     */
    private void setFullScreen(int screenState) {
        boolean bFullScreen;
        if (screenState == 0) {
            this.mMidLayout.setVisibility(View.VISIBLE);
            this.mToolBar.setVisibility(View.VISIBLE);
            this.mBottomLayout.setVisibility(View.VISIBLE);
            this.mVideoView.setScreenMode(0);
            bFullScreen = false;

        } else {
            this.mMidLayout.setVisibility(View.GONE);
            this.mToolBar.setVisibility(View.GONE);
            this.mBottomLayout.setVisibility(View.GONE);
            this.mVideoView.setScreenMode(1);
            // Needs initPopWindows to have run first. In initData the popups are built before
            // setFullScreen is called.
            this.sidePop.dissmiss();
            // Full screen applies the current cruise speed together with the screen height.
            this.mVideoView.setDisplayParams(this.cruiseSpeed, DisplayUtil.getScreenHeight(this));
            bFullScreen = true;
        }
        AppUtils.setFullscreen(this, bFullScreen);


    }

    /**
     * Launches this screen. The extra keys must match those read in
     * handleIntent.
     */
    public static void start(Context context, String deviceId, String devName, int playType, boolean isPlatDevOnline) {
        Intent intent = new Intent(context, VrPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("deviceName", devName);
        intent.putExtra("type", playType);
        intent.putExtra("isPlatDevOnline", isPlatDevOnline);
        context.startActivity(intent);
    }

    /**
     * True starts presenter audio and false stops it. Nothing local changes.
     */
    private void setAudioEnabled(boolean b) {
        if (b) {
            presenter.startAudio();
        } else {
            presenter.stopAudio();
        }
    }

    /**
     * Push-to-talk. Start plays a sound and starts presenter speaking, showing a countdown if
     * that returns true, otherwise the sending state. When getAudioState() is not 31, the
     * speaker is muted so decCallBack drops device audio while talking. Stop reverses this.
     */
    private void setTalking2(boolean b) {
        SoundPool pool = this.soundPool;
        if (b) {
            pool.play(this.talkStartSoundId, 1f, 1f, 0, 0, 1f);
            boolean isTalking = presenter.startSpeaking();
            if (isTalking) {
                this.mTalkStatusView.startCountdown();
            } else {
                this.mTalkStatusView.showSending();
            }
            // The state is checked after startSpeaking, so it reflects whatever that call left.
            if (presenter.getAudioState() != 31) {
                this.speakerMuted = true;
            }

        } else {
            pool.play(this.talkStopSoundId, 1f, 1f, 0, 0, 1f);
            mTalkStatusView.hide();
            presenter.stopSpeaking();
            // When the state is 31 the speaker was not muted on start, so presenter audio is
            // started again instead of unmuting.
            if (presenter.getAudioState() == 31) {
                setAudioEnabled(true);
            } else {
                this.speakerMuted = false;
            }
        }
    }


    /**
     * Builds the show, side and mode popups and keeps their icons. This must run before
     * initListeners, which attaches touch handlers to those icons, and before any setFullScreen
     * call, which dismisses sidePop.
     */
    private void initPopWindows() {
        View showInflater = getLayoutInflater().inflate(R.layout.show_pop, null);
        // Only the show popup is marked touchable. The other two keep the builder defaults.
        showPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setTouchable(true)
                .setView(showInflater)
                .create();
        modeOneImg = (ImageView) ButterKnife.findById(showInflater, R.id.mode_one);
        modeTwoImg = (ImageView) ButterKnife.findById(showInflater, R.id.mode_two);
        modeThreeImg = (ImageView) ButterKnife.findById(showInflater, R.id.mode_three);
        modeFourImg = (ImageView) ButterKnife.findById(showInflater, R.id.mode_four);

        View sideInflater = getLayoutInflater().inflate(R.layout.side_pop, null);
        sidePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sideInflater)
                .create();
        showOneImg = (ImageView) ButterKnife.findById(sideInflater, R.id.show_one);
        showTwoImg = (ImageView) ButterKnife.findById(sideInflater, R.id.show_two);


        View modeInflater = getLayoutInflater().inflate(R.layout.mode_pop, null);
        modePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(modeInflater)
                .create();
        hoistImg = (ImageView) ButterKnife.findById(modeInflater, R.id.hoist_img);
        sideImg = (ImageView) ButterKnife.findById(modeInflater, R.id.side_img);

    }

    /**
     * Up to 10 sounds at once on the music stream. The returned ids are played later for the
     * shutter, the record start and stop, and the talk start and stop. This only runs when the
     * device is online, so soundPool stays null otherwise.
     */
    private void initSounds() {
        SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        this.soundPool = soundPool;
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = this.soundPool.load(this, R.raw.record, 1);
        talkStartSoundId = this.soundPool.load(this, R.raw.fw, 1);
        talkStopSoundId = this.soundPool.load(this, R.raw.gj, 1);
    }

    /**
     * Builds the two control pages. The first holds voice, cruise, mode and show, and the second
     * holds playback, definition and quality. The cruise button gets no click listener here
     * because initListeners gives it a touch handler, and quality is only a label.
     */
    private void initPages() {
        View pageViewOne = getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View pageViewTwo = getLayoutInflater().inflate(R.layout.vr_page_two, null);


        pageViews.add(pageViewOne);
        pageViews.add(pageViewTwo);
        ButterKnife.bind(pageViewOne);
        ButterKnife.bind(pageViewTwo);
        voiceTv = (TextView) ButterKnife.findById(pageViewOne, R.id.voice_tv);
        cruiseTv = (TextView) ButterKnife.findById(pageViewOne, R.id.cruise_tv);
        modeTv = (TextView) ButterKnife.findById(pageViewOne, R.id.mode_tv);
        showTv = (TextView) ButterKnife.findById(pageViewOne, R.id.show_tv);

        playbackTv = (TextView) ButterKnife.findById(pageViewTwo, R.id.playback_tv);
        definitionTv = (TextView) ButterKnife.findById(pageViewTwo, R.id.definition_tv);
        qualityTv = (TextView) ButterKnife.findById(pageViewTwo, R.id.quality_tv);

        this.voiceTv.setOnClickListener(this);
        this.modeTv.setOnClickListener(this);
        this.showTv.setOnClickListener(this);
        this.playbackTv.setOnClickListener(this);
        this.definitionTv.setOnClickListener(this);
        this.pagerAdapter = new ImagePagerAdapter(pageViews);
        this.mViewpager.setAdapter(this.pagerAdapter);

        this.mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }


            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }


            // Moves the slider cursor image to match the selected page, 0 or any other.
            public void onPageSelected(int arg0) {
                if (arg0 == 0) {
                    VrPlayActivity.this.mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    VrPlayActivity.this.mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }
        });
    }

    /**
     * Needs initPages and initPopWindows to have run, because it attaches to views those methods
     * find.
     */
    private void initListeners() {

        this.cruiseTv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The buffer is the size of one YUV420 frame, width times height times
                        // 3/2. For 1280x720 that is 1,382,400 zero bytes. It uses the frame size
                        // last stored by decCallBack.
                        ByteBuffer bufferDown = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                        // This frame carries the cruise flag as it was before this press. The flip
                        // below only reaches the next frame.
                        VrPlayActivity.this.mVideoView.renderFrame(bufferDown, VrVideoView.frameWidth, VrVideoView.frameHeight, VrPlayActivity.currentMode, VrPlayActivity.cruiseEnabled, true);
                        if (VrPlayActivity.cruiseEnabled) {
                            VrPlayActivity.this.cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_close_the_cruise_normal, 0, 0);
                            VrPlayActivity.cruiseEnabled = false;
                        } else {
                            VrPlayActivity.this.cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_open_the_cruise_normal, 0, 0);
                            VrPlayActivity.cruiseEnabled = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the mode goes back to -1, and a second blank frame carries
                        // the new cruise flag.
                        VrPlayActivity.currentMode = -1;
                        ByteBuffer bufferUp = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
                        VrPlayActivity.this.mVideoView.renderFrame(bufferUp, VrVideoView.frameWidth, VrVideoView.frameHeight, VrPlayActivity.currentMode, VrPlayActivity.cruiseEnabled, true);
                        break;
                }
                return true;
            }
        });
        // Hold-to-talk. Touches are consumed but ignored while the device is offline, since the
        // sound pool and player were never created.
        this.mSpeakTv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!platDevOnline) {
                            return true;
                        }
                        setTalking2(true);
                        VrPlayActivity.this.mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_talk_pressed, 0, 0);
                        break;
                    case MotionEvent.ACTION_UP:
                    // A cancel ends talking just like a lift, so the talk state is not left on.
                    case MotionEvent.ACTION_CANCEL:
                        if (!platDevOnline) {
                            return true;
                        }
                        VrPlayActivity.this.mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.talk_select, 0, 0);
                        setTalking2(false);
                        // voiceOn is set to false just before the check, so this path always
                        // starts presenter audio and shows the sound icon.
                        VrPlayActivity.this.voiceOn = false;
                        if (VrPlayActivity.this.voiceOn) {
                            presenter.stopAudio();
                            VrPlayActivity.this.voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                        } else {
                            presenter.startAudio();
                            VrPlayActivity.this.voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                        }
                        break;
                }

                return true;
            }
        });
        // All the popup icons share this activity's onTouch, which switches on the view id.
        this.modeOneImg.setOnTouchListener(this);
        this.modeTwoImg.setOnTouchListener(this);
        this.modeThreeImg.setOnTouchListener(this);

        this.modeFourImg.setOnTouchListener(this);

        this.hoistImg.setOnTouchListener(this);

        this.sideImg.setOnTouchListener(this);

        this.showOneImg.setOnTouchListener(this);

        this.showTwoImg.setOnTouchListener(this);

    }



    /**
     * Starts the countdown only when talking begins and the presenter's speak state is 51. A false
     * value, or any other state, changes nothing.
     */
    @Override
    public void setTalking(boolean talking) {
        if (talking) {
            if (presenter != null && presenter.speakState == 51) {
                if (this.mTalkStatusView != null) {
                    this.mTalkStatusView.startCountdown();
                }
            }
        }
    }

    /**
     * The audioPlaying flag keeps pause and start from repeating. After destroy, neither runs.
     */
    @Override
    public void onAudioStopped() {
        if (this.audioPlaying && !this.destroyed) {
            this.audioPlaying = false;
            this.audioPlayer.pause();
        }
    }

    /**
     * Starts playback once until the sound is turned off, and leaves a destroyed player alone.
     */
    @Override
    public void onAudioStarted() {
        if (!this.audioPlaying && !this.destroyed) {
            this.audioPlayer.start();
            this.audioPlaying = true;
        }
    }

    /**
     * Reads the extras that start writes. With a key missing, the type defaults to 1 and the
     * device is treated as offline.
     */
    @Override
    protected void handleIntent(Intent intent) {
        deviceName = intent.getStringExtra("deviceName");
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        playType = intent.getIntExtra("type", 1);
        platDevOnline = intent.getBooleanExtra("isPlatDevOnline", false);
    }

    /**
     * The order matters. The player exists before the live connection begins, the pages and popups
     * exist before the orientation setup touches their icons, and initListeners runs last.
     */
    @Override
    protected void initData(Bundle bundle) {
        this.configuration = getResources().getConfiguration();
        this.audioPlayer = new AudioPlayer();
        setTitleText(deviceName);
        mRightImg.setVisibility(View.VISIBLE);
        if (platDevOnline) {
            initPlayer();
            presenter.connectAndStartLive();
            initSounds();
            presenter.setPlayMode(11);
        } else {
            showToast(getString(R.string.dev_off_line));
        }

        initPages();

        initPopWindows();


        // Type 1 locks portrait, uses correction mode 0 and display parameter -1, and starts on
        // the hoist side. Other types follow the current orientation and start on the side view
        // with speed 5.
        if (playType == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.mVideoView.setCorrectMode(0);
            this.mVideoView.setDisplayParams(-1, DisplayUtil.getScreenHeight(this));
            currentSide = 0;
            // Passing 0 resets every show icon without highlighting any.
            updateShowModeIcons(0);
            updateHoistIcons(0);
        } else {
            if (this.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setFullScreen(1);
            } else {
                setFullScreen(0);
            }
            // Display parameter 5 matches the default cruiseSpeed, which setFullScreen(1) would
            // apply anyway.
            this.mVideoView.setDisplayParams(5, DisplayUtil.getScreenHeight(this));
            currentSide = 1;
            updateShowModeIcons(0);
            updateHoistIcons(1);
        }
        initListeners();

    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }

    @Override
    public void showImage(byte[] buffer) {
        if (this.videoPlayer != null) {
            this.videoPlayer.feed(buffer, buffer.length, 1);
        }
    }

    /**
     * Runs for each decoded unit. Audio goes to the player, YUV420 goes to the view, and other
     * frame types are ignored.
     */
    @Override
    public void decCallBack(FrameType nFrameType, final byte[] data, int nSeq, final int width, final int height, int nTimestamp, int nDataType, int nSimpleRate, int nSampleBit, String nSampleBitSimpleNum) {
        if (FrameType.AUDIO == nFrameType) {
            // Audio is written only while playback is on, the speaker is not muted for talking,
            // and the player has not been released.
            if (VrPlayActivity.this.audioPlaying && !VrPlayActivity.this.speakerMuted && !VrPlayActivity.this.destroyed) {
                VrPlayActivity.this.audioPlayer.write(data, data.length);
            }
        } else if (FrameType.YUV420 == nFrameType) {
            // Stores the size in the view's static fields so the touch handlers allocate blank
            // frames of the same size.
            VrVideoView.frameWidth = width;
            VrVideoView.frameHeight = height;
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            VrPlayActivity.this.mVideoView.renderFrame(byteBuffer, width, height, currentMode, cruiseEnabled, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_play;
    }


    /**
     * Does nothing offline. Otherwise it plays the shutter sound, passes the path to the
     * recorder's setPath and to FileUtils.scanFile, and shows the path in a toast.
     */
    @Override
    public void captureSnapshot(String saveImgPath) {
        if (!platDevOnline) {
            return;
        }
        soundPool.play(this.camShotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        videoPlayer.setPath(saveImgPath);
        FileUtils.scanFile(this, saveImgPath);
        showToast(getString(R.string.save_pic_path) + saveImgPath);
    }


    /**
     * Called only when online. init runs before any settings, and the YUV420 frame type is what
     * makes decCallBack receive frames the view can render.
     */
    public void initPlayer() {

        videoPlayer = new AvRecorder();
        videoPlayer.init();
        videoPlayer.setFrameType(FrameType.YUV420);
        videoPlayer.setCache(CacheMode.StreamCache, 10, 102400);
        videoPlayer.setOnDecCallBack(this);
        videoPlayer.setOnRecCallBack(this);
        videoPlayer.setVolume(100);
    }


    /**
     * Record events are ignored. The UI state for recording comes from startRecording and
     * stopRecording.
     */
    @Override
    public void recCallBack(RecordEvent recordEvent, long l, long l1) {
    }

    @Override
    public void onBackPressed() {
        // In landscape, request portrait and hand control back to the sensor once the phone is
        // held upright, so the device can rotate again. Only a back press in portrait closes the
        // screen.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果是横屏，先转竖屏，在竖屏直接销毁
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (uprightListener == null) {
                uprightListener = new OrientationEventListener(this) {
                    @Override
                    public void onOrientationChanged(int degrees) {
                        // Upright means a reading below 30 or above 330 degrees. Unknown readings
                        // are skipped, and the listener disables itself after the first match.
                        if (degrees != ORIENTATION_UNKNOWN && (degrees < 30 || degrees > 330)) {
                            disable();
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                        }
                    }
                };
            }
            uprightListener.enable();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Any other orientation value does nothing on back.
            this.finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_tv:
                // The value before the flip drives the player and setDeviceAudioEnabled. The value
                // after it drives stopAudio or startAudio and the icon.
                if (voiceOn && !this.destroyed) {
                    this.audioPlayer.start();
                } else if (!voiceOn && !this.destroyed) {
                    this.audioPlayer.pause();
                }
                presenter.setDeviceAudioEnabled(voiceOn);
                voiceOn = !voiceOn;
                if (voiceOn) {
                    presenter.stopAudio();
                } else {
                    presenter.startAudio();
                }
                this.voiceTv.setCompoundDrawablesWithIntrinsicBounds(0,
                        voiceOn ? R.drawable.btn_mute_normal : R.drawable.btn_sound_normal, 0, 0);
                break;
            case R.id.show_tv:
                // Side 0 opens the show popup and side 1 opens the side popup. The negative y
                // offset puts the popup above its anchor. For example, a 120 px button and a 300
                // px popup give -(120 + 300 + 40) = -460.
                if (currentSide == 0) {
                    showPop.showAsDropDown(showTv, 0, -(showTv.getHeight() + showPop.getHeight() + 40));
                } else {
                    sidePop.showAsDropDown(showTv, 0, -(showTv.getHeight() + sidePop.getHeight() + 40));
                }
                break;
            case R.id.mode_tv:
                modePop.showAsDropDown(modeTv, 0, -(modeTv.getHeight() + modePop.getHeight() + 40));
                break;
            case R.id.playback_tv:
                // Opens the playback date list for the presenter's device id.
                BackPlayDatesActivity.start(this, ((VrPresenter) presenter).deviceId);
                break;
            case R.id.definition_tv:
                // Only swaps the quality label between SD and HD. Nothing is sent to the device.
                if (this.definitionIndex == 0) {
                    this.qualityTv.setText(R.string.video_quality_sd);
                    this.definitionIndex = 1;
                } else {
                    this.qualityTv.setText(R.string.video_quality_hd);
                    this.definitionIndex = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens device settings for the device id from the intent.
     */
    public void rightClick(View view) {
        DevSettingActivity.launch(this, this.deviceId);
    }

    /**
     * The first switch picks the mode or side from the touched icon. The second decides whether to
     * render. The lift icons only change currentSide, so their frames carry whatever mode is set.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.mode_one:
                currentMode = 0;
                updateShowModeIcons(1);
                break;
            case R.id.mode_two:
                currentMode = 1;
                updateShowModeIcons(2);
                break;
            case R.id.mode_three:
                // The icon number and the mode number match here but differ for mode_two.
                currentMode = 3;
                updateShowModeIcons(3);
                break;
            case R.id.mode_four:
                currentMode = 4;
                updateShowModeIcons(4);
                break;
            case R.id.hoist_img:
                currentSide = 0;
                updateHoistIcons(0);
                break;
            case R.id.side_img:
                currentSide = 1;
                updateHoistIcons(1);
                break;
            case R.id.show_one:
                // Circular in the side popup sets mode 5 and speed 5.
                currentMode = 5;
                this.cruiseSpeed = 5;
                updateShowModeIcons(1);
                break;
            case R.id.show_two:
                this.cruiseSpeed = 6;
                updateShowModeIcons(5);
                this.currentMode = 2;
                // Side view switches the visual-angle mode from 2 to 6, and speed becomes 6 either
                // way.
                if (this.currentSide == 1) {
                    this.currentMode = 6;
                    break;
                }
                break;
        }

        // pressing pushes a blank frame with the chosen mode, releasing resets the mode to -1
        switch (event.getAction()) {
            // Down keeps the mode just chosen and falls through to render.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                currentMode = -1;
                break;

            default:
                // Moves and other actions are consumed without rendering, so the held mode is not
                // sent again.
                return true;
        }
        // A blank YUV420-sized frame sized from the last decoded frame carries the mode change to
        // the view.
        ByteBuffer byteBuffer = ByteBuffer.allocate(VrVideoView.frameWidth * VrVideoView.frameHeight * 3 / 2);
        mVideoView.renderFrame(byteBuffer, VrVideoView.frameWidth, VrVideoView.frameHeight, currentMode, cruiseEnabled, true);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Only the online path created the recorder. It gets a capture path for the user and
        // device, then is stopped and released.
        if (this.platDevOnline) {
            UserInfo userInfo = UlifeplusApp.instance.userInfo;
            // A fixed name stands in when no user info is loaded.
            String userName = userInfo == null ? "exampleuser" : userInfo.userName;
            videoPlayer.setPath(FileUtils.getCapturePath(userName, deviceId));
            this.videoPlayer.stop();
            this.videoPlayer.release();
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.stop();
            // The flag is set after stop but before release, so the audio callbacks and
            // decCallBack skip the player from then on.
            this.destroyed = true;
            this.audioPlayer.release();
        }
        if (this.mVideoView != null) {
            this.mVideoView.release();
        }
        if (this.soundPool != null) {
            this.soundPool.release();
        }
        if (uprightListener != null) {
            uprightListener.disable();
        }
        // The presenter disconnects before the base class is torn down.
        presenter.disconnect();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing true makes the presenter end a running recording, the same as tapping record
        // while recording.
        if (recording) {
            presenter.toggleRecord(true);
        }
        // The video view is paused on every pause and resumed in onResume.
        this.mVideoView.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mVideoView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Record and snapshot buttons, bound through ButterKnife.
     */
    @OnClick({R.id.record_tv, R.id.phone_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.record_tv:
                // Passes the current recording flag. startRecording sets it to true and
                // stopRecording sets it back to false.
                presenter.toggleRecord(recording);
                break;
            case R.id.phone_tv:
                // The snapshot is requested from the presenter. captureSnapshot is this view's
                // callback for it.
                presenter.takeSnapshot();
                break;
        }
    }

    /**
     * Ignored offline. Otherwise it shows the blinking tip, plays the record sound, starts
     * recording to the path and marks recording as on.
     */
    @Override
    public void startRecording(String path) {
        if (!platDevOnline) {
            return;
        }
        // Blinks the tip from full to 10% opacity every 1500 ms, reversing until stopRecording
        // clears it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        mRecordTips.startAnimation(alphaAnimation);
        mRecordTips.setVisibility(View.VISIBLE);

        soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
        videoPlayer.startRecord(path, 101);
        recording = true;
        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
    }

    @Override
    public void stopRecording(String path) {
        // Clears the blink started in startRecording before hiding the tip.
        mRecordTips.clearAnimation();
        mRecordTips.setVisibility(View.GONE);

        videoPlayer.stopRecord();
        soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
        showToast(getString(R.string.save_video_path) + path);
        // Resetting the flag makes the next tap start a new recording and stops onPause from
        // ending one again.
        recording = false;

        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_normal, 0, 0);
    }
}
