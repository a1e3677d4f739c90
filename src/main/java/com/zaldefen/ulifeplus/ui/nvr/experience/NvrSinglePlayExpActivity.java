/*
 * Plays one channel of the device shared through NvrFourExpActivity.currentDevice; start opens it
 * with the uid, name and channel as extras. initData connects the player, opens index channel + 4,
 * loads the click sounds, and picks the full-screen or normal layout from the current orientation.
 * The quality button switches the open index between channel and channel + 4. The other buttons
 * take a snapshot, start or stop recording, or open the gallery for the uid. Recording state lives
 * in the recording field and recordPath, and onPause stops any recording in progress.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourPresenter;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivity;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.livezon.anygate.R;

/**
 * 一拖四里面的单屏预览
 */
public class NvrSinglePlayExpActivity extends BaseActivity<NvrFourPresenter> {

    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;
    @BindView(R.id.nvr_playView)
    FourNvrPlayView mNvrPlayView;
    @BindView(R.id.record_tv)
    TextView mRecordTv;
    @BindView(R.id.speak_tv)
    TextView mSpeakTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.record_tips)
    TextView mRecordTips;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.control_layout)
    LinearLayout mControlLayout;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;

    private String uid;
    private String deviceName;
    private int channel;
    /**
     * Taken from NvrFourExpActivity.currentDevice in initData rather than from the intent, so that
     * static must still hold the device here.
     */
    private Device device; // 一拖四设备实体
    private boolean recording;
    /**
     * Starts true to match the channel + 4 index opened in initData; each quality tap flips it.
     */
    private boolean videoQualityHigh = true;
    private SoundPool soundPool;
    /**
     * Set when a recording starts and reused when it stops, for the file scan and the toast.
     */
    private String recordPath;  // 录像路径
    /**
     * Ids returned by SoundPool.load and passed to play for the snapshot and record sounds.
     */
    private int camShotSoundId;
    private int recordSoundId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_single_exp;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing channel extra defaults to 0.
        uid = intent.getStringExtra("uid");
        deviceName = intent.getStringExtra("deviceName");
        channel = intent.getIntExtra("channel", 0);
    }

    /**
     * These extra keys must match the ones read in handleIntent.
     */
    public static void start(Context context, String mUid, String deviceName, int channel) {
        Intent intent = new Intent(context, NvrSinglePlayExpActivity.class);
        intent.putExtra("uid", mUid);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(deviceName);
        device = NvrFourExpActivity.currentDevice;
        mRecordTv.setEnabled(false);
        mSpeakTv.setEnabled(false);
        mPhoneTv.setEnabled(false);
        mNvrPlayView.getSingleView().connect(device, 0);
        // For channel 1 the first index opened is 5; the quality toggle later moves it between 1
        // and 5.
        mNvrPlayView.channelIndex = channel + 4;
        mNvrPlayView.setOneScreenType(device);

        // 初始化声音池
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        // The pool plays up to 10 sounds at once; load returns the id later passed to play and
        // runs asynchronously, so a play issued before loading finishes may stay silent.
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        soundPool.load(this, R.raw.fw, 1);
        soundPool.load(this, R.raw.gj, 1);

        // Applies the layout for the orientation the activity starts in; later rotations go
        // through onConfigurationChanged with the same choice.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // An active recording is stopped and saved on pause, and toggleRecord also resets the
        // recording flag.
        if (recording) {
            toggleRecord(recording);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNvrPlayView.release();
        // Nulled after release so the pool is not used again.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    @OnClick({R.id.record_tv, R.id.speak_tv, R.id.phone_tv, R.id.tv_video_quality})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_tv:
                toggleRecord(recording);
                break;
            case R.id.speak_tv:
                // The path is built from the signed-in user name and the uid; the shutter sound
                // plays and the snapshot is written there before the file is scanned and its path
                // shown.
                String picturePath = FileUtils
                        .getSnapshotPath(UlifeplusApp.instance.userInfo.userName, uid);
                soundPool.play(camShotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                mNvrPlayView.getSingleView().takeSnapshot(picturePath);
                FileUtils.scanFile(this, picturePath);
                showToast(getString(R.string.save_pic_path) + picturePath);
                break;
            case R.id.phone_tv:
                GalleryActivity.start(this, uid);
                break;
            case R.id.tv_video_quality:
                // Trace for channel 2: the first tap sets quality 1, closes index 6, reconnects
                // and opens 2; the second tap sets quality 0, closes 2 and opens 6 again. In both
                // branches the old index is closed before channelIndex changes.
                if (videoQualityHigh) {
                    mTvVideoQuality.setVideoQuality(1);
                    mNvrPlayView.closeChannel(mNvrPlayView.channelIndex);
                    mNvrPlayView.getSingleView().connect(device, 0);
                    mNvrPlayView.channelIndex = channel;
                    mNvrPlayView.openChannel(channel);
                } else {
                    mTvVideoQuality.setVideoQuality(0);
                    mNvrPlayView.closeChannel(mNvrPlayView.channelIndex);
                    mNvrPlayView.getSingleView().connect(device, 0);
                    mNvrPlayView.channelIndex = channel + 4;
                    mNvrPlayView.openChannel(channel + 4);
                }
                videoQualityHigh = !videoQualityHigh;
                break;
        }
    }

    /**
     * 切换录像
     */
    private void toggleRecord(boolean recording) {
        // The argument picks the branch and the field is flipped afterwards, so callers pass the
        // current recording value to keep the two in step.
        if (recording) {
            // 停止录像
            mRecordTips.clearAnimation();
            mRecordTips.setVisibility(View.GONE);
            mNvrPlayView.getSingleView().stopRecord();
            soundPool.play(recordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            // Uses the path saved when this recording started.
            FileUtils.scanFile(this, recordPath);
            showToast(getString(R.string.save_video_path) + recordPath);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_select, 0, 0);
        } else {
            // 开始录像
            AlphaAnimation animation = new AlphaAnimation(1, 0.1f);
            // The indicator fades between full and 10% opacity over 1.5 seconds each way,
            // reversing endlessly until clearAnimation runs on stop.
            animation.setDuration(1500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mRecordTips.startAnimation(animation);
            mRecordTips.setVisibility(View.VISIBLE);
            soundPool.play(recordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
            // A new path is built for every recording and stored before recording starts, so the
            // stop branch can scan and report the same file.
            recordPath = FileUtils
                    .buildRecordPath(UlifeplusApp.instance.userInfo.userName, uid);
            mNvrPlayView.getSingleView().startRecord(recordPath);
        }
        this.recording = !this.recording;
    }

    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        // Only the bars and the full-screen flag change here; unlike NvrFourExpActivity, this
        // screen leaves the orientation to the device.
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        AppUtils.setFullscreen(this, false);
    }

    /**
     * 进入全屏
     */
    private void enterFullScreen() {
        AppUtils.setFullscreen(this, true);
        mToolBar.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
    }

}
