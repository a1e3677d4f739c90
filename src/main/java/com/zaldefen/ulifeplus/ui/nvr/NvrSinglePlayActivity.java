/*
 * Plays one channel of an NVR device in a FourNvrPlayView and offers recording, snapshots, gallery
 * access and a video-quality switch. handleIntent reads the uid, name and channel that start() put
 * in the intent. initData then looks up the Device, connects the single view, selects channel + 4
 * and loads the shutter and record sounds. Button clicks arrive through onViewClicked; recording
 * state lives in recording and recordFilePath, and onPause ends any recording that is still
 * running. Orientation decides whether the toolbar and control bar show, both at start-up and on
 * each configuration change, and onDestroy releases the play view and the SoundPool.
 */
package com.zaldefen.ulifeplus.ui.nvr;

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
import com.zaldefen.media.player.nvr.NvrVideoView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivity;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.livezon.anygate.R;

public class NvrSinglePlayActivity extends BaseActivity<NvrFourPresenter> implements FourNvrPlayView.DevPlayListener {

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
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.control_layout)
    LinearLayout mControlLayout;
    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;

    private String deviceUid;
    private int channel;
    private Device device;
    /**
     * True between the start and the stop of a recording; toggleRecord flips it after acting, and
     * onPause reads it.
     */
    private boolean recording;
    /**
     * Path of the file being recorded; set when recording starts and reused when it stops, for the
     * scan and the toast.
     */
    private String recordFilePath;
    private String deviceName;
    private SoundPool soundPool;
    private int recordSoundId;
    private int camShotSoundId;
    /**
     * Whether the quality panel is showing; it starts false, so the first tap on the video shows
     * the panel.
     */
    private boolean qualityPanelVisible;
    /**
     * Chooses which of the two channel numbers the next quality click switches to; it starts true,
     * matching the channel + 4 selected in initData.
     */
    private boolean highQuality = true;

    /**
     * Puts the three extras under the same keys that handleIntent reads back, so the keys must
     * stay identical in both places.
     */
    public static void start(Context context, String deviceUid, String deviceName, int channel) {
        Intent starter = new Intent(context, NvrSinglePlayActivity.class);
        starter.putExtra("uid", deviceUid);
        starter.putExtra("deviceName", deviceName);
        starter.putExtra("channel", channel);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_single;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceUid = intent.getStringExtra("uid");
        deviceName = intent.getStringExtra("deviceName");
        // Falls back to channel 0 when the extra is absent.
        channel = intent.getIntExtra("channel", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(deviceName);
        device = DeviceManager.getInstance().findDevice(deviceUid);
        mNvrPlayView.getSingleView().connect(device, 0);
        // channel + 4 is the same channel in the other video quality
        mNvrPlayView.channelIndex = channel + 4;
        mNvrPlayView.setDevPlayListener(this);
        mNvrPlayView.setOneScreenType(device);

        // 初始化声音
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        camShotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        soundPool.load(this, R.raw.fw, 1);
        soundPool.load(this, R.raw.gj, 1);

        // Any orientation other than portrait, such as landscape, goes full screen;
        // onConfigurationChanged runs the same test again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    @Override
    public void onScreenTapped(NvrVideoView view) {
        // Toggles the panel: one tap makes it visible and the next tap hides it again.
        mTvVideoQuality.setVisibility(qualityPanelVisible ? View.GONE : View.VISIBLE);
        qualityPanelVisible = !qualityPanelVisible;
    }

    @Override
    public void onScreenSelected(NvrVideoView view) {

    }

    @Override
    public void onStatusChanged(String uid, int status) {
    }

    @OnClick({R.id.record_tv, R.id.speak_tv, R.id.phone_tv, R.id.tv_video_quality})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_tv: {
                // Passes the current state, so toggleRecord stops recording when the field is true
                // and starts it otherwise.
                toggleRecord(recording);
                break;
            }
            case R.id.speak_tv: {
                // The snapshot path depends on the logged-in user name and the device uid. The
                // shutter sound plays before the frame is taken, and the file goes to
                // FileUtils.scanFile before the toast shows its path.
                String filePath = FileUtils.getSnapshotPath(UlifeplusApp.instance.userInfo.userName, deviceUid);
                soundPool.play(camShotSoundId, 1, 1, 0, 0, 1);
                mNvrPlayView.getSingleView().takeSnapshot(filePath);
                FileUtils.scanFile(this, filePath);
                showToast(getString(R.string.save_pic_path) + filePath);
                break;
            }
            case R.id.phone_tv: {
                GalleryActivity.start(this, deviceUid);
                break;
            }
            case R.id.tv_video_quality: {
                // Swaps between channel and channel + 4. With channel 2 the view starts on 6; the
                // first click closes 6 and opens 2 with quality 1, and the next click closes 2 and
                // opens 6 with quality 0. closeChannel must get the old channelIndex before that
                // index is overwritten.
                if (highQuality) {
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
                highQuality = !highQuality;
                break;
            }
        }
    }

    /**
     * The parameter shadows the field and picks the branch to run; the field is flipped only after
     * the branch, so both callers pass the field's current value.
     */
    private void toggleRecord(boolean recording) {
        if (recording) {
            mRecordTips.clearAnimation();
            mRecordTips.setVisibility(View.GONE);
            mNvrPlayView.getSingleView().stopRecord();
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            FileUtils.scanFile(this, recordFilePath);
            showToast(getString(R.string.save_video_path) + recordFilePath);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.record_select, 0, 0);
        } else {
            // Fades the record tip from full alpha to 0.1 over 1.5 s and back again, repeating
            // without end (repeat count -1) until the stop branch calls clearAnimation.
            AlphaAnimation animation = new AlphaAnimation(1, 0.1f);
            animation.setDuration(1500);
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.REVERSE);
            mRecordTips.startAnimation(animation);
            mRecordTips.setVisibility(View.VISIBLE);
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
            // The path is built and stored before startRecord, so the stop branch can scan and
            // report the same file.
            recordFilePath = FileUtils.buildRecordPath(UlifeplusApp.instance.userInfo.userName, deviceUid);
            mNvrPlayView.getSingleView().startRecord(recordFilePath);
        }
        this.recording = !this.recording;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same portrait test as initData to the new configuration.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    private void enterFullScreen() {
        AppUtils.setFullscreen(this, true);
        mToolBar.setVisibility(View.GONE);
        mControlLayout.setVisibility(View.GONE);
    }

    private void exitFullScreen() {
        mToolBar.setVisibility(View.VISIBLE);
        mControlLayout.setVisibility(View.VISIBLE);
        AppUtils.setFullscreen(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNvrPlayView.release();
        // Clearing the field after release marks the pool as gone, so the null check skips any
        // later release.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends a running recording when the activity leaves the foreground, using the same stop
        // branch as the button, so the file is still scanned and reported.
        if (recording) {
            toggleRecord(recording);
        }
    }
}
