/*
 * Plays one demo camera in a single player view and lets the user listen, take snapshots, record,
 * show the PTZ panel, switch stream quality and change orientation. It also shows temperature,
 * humidity and WBGT in the status line. initData hides the parts this demo does not offer, sets up
 * the three control buttons and asks the presenter to load currentDevice. The presenter then calls
 * back through the PlayExpView methods, which drive the PlayView returned by singleView. The
 * lifecycle methods keep playback and recording in step: onPause ends an active recording and
 * pauses, onResume resumes, and onDestroy stops all players.
 */
package com.zaldefen.ulifeplus.ui.play.experience;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.entity.HumInfo;
import app.device.entity.TempInfo;
import app.device.entity.WbgtInfo;

import com.livezon.anygate.R;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.PlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoQualityView;

/**
 * The live-view demo of the experience page: plays currentDevice (the demo camera) with listen,
 * snapshot, record, quality and orientation; playback, settings and the add-device grid stay off.
 */
public class PlayExpActivity extends BaseActivity<PlayExpPresenter> implements PlayExpView {
    /** The demo camera; the screen closes when none is set. */
    public static Device currentDevice;

    /**
     * The view fields are used without null checks, so they must be bound before initData runs.
     */
    ImageView mBackImg;
    TextView mTextTitle;
    ImageView mRightImg;
    MultiVideoPlayView mMutilViewPlayView;
    RelativeLayout mRlPlay;
    ImageButton mIbtnPlayBackFile;
    ImageButton mIbtnPlayRecord;
    ImageButton mIbtnPlayPtz;
    VideoQualityView mTvVideoQuality;
    LinearLayout mLlPlayCtrl;
    Toolbar mToolBar;
    StateButton mSbAudio;
    StateButton mSbSpeaker;
    StateButton mSbCapture;
    LinearLayout mLlPlaySpeakContent;
    PtzWheelView mRlPlayPtzContent;
    FrameLayout mFlPlayBottomContent;
    TalkSendStatusView mTalkStatusView;
    RelativeLayout mRlDevSwitch;
    TextView mTvCameraStatus;
    LinearLayout mLlPtzRooter;
    ImageView mIvSoothingMusic;
    LinearLayout mLlRightCtrl;
    ImageView mIvChangeScreen;
    LinearLayout mLlRightMusic;
    RecyclerView mRvAddDev;
    LinearLayout mLlAddDevContent;
    EnableLinearLayout mLlPlayPtz;
    EnableLinearLayout mLlVideoQuality;
    EnableLinearLayout mLlPlayCallback;
    EnableLinearLayout mLlPlayRecord;

    /**
     * Recording state as this screen tracks it: flipped on each record click and cleared in
     * onPause.
     */
    private boolean recording;
    /**
     * Last text shown for temperature, humidity and WBGT, at indexes 0, 1 and 2. Each entry stays
     * empty until its reading first arrives, so a missing reading adds nothing to the status line.
     */
    private final String[] readings = {"", "", ""};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle bundle) {
        mRightImg.setVisibility(View.GONE);
        mIbtnPlayBackFile.setEnabled(false);
        mLlAddDevContent.setVisibility(View.GONE);
        mLlRightMusic.setVisibility(View.GONE);
        setWords(mSbAudio, R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on, R.dimen.w_150px, R.string.sheng_ying);
        setWords(mSbCapture, R.drawable.slt_play_capture, R.drawable.slt_play_capture, R.dimen.w_150px, R.string.pai_zhao);
        setWords(mSbSpeaker, R.drawable.slt_play_speaker, R.drawable.slt_play_speaker, R.dimen.w_249px, R.string.speak_normal);
        // Starts muted; each sb_audio click flips this value through setMuted.
        presenter.muted = true;
        // With no demo device set, only refreshDevice runs.
        if (currentDevice != null) {
            presenter.loadDevice(currentDevice.deviceUid, false);
        }
        presenter.refreshDevice();
    }

    /** The icons and word of a control button, as the live view sets them. */
    private void setWords(StateButton button, int normalIcon, int pressedIcon, int iconSize, int text) {
        button.setIconResources(normalIcon, pressedIcon);
        button.setIconAndTextWidth((int) getResources().getDimension(iconSize), 6, -2);
        button.setText(text);
        button.setNeedLoading(false);
    }

    private PlayView singleView() {
        return mMutilViewPlayView.getSingleView();
    }

    @Override
    public void showDeviceDetail(Device device) {
        if (device != null) {
            mTextTitle.setText(device.deviceName);
        }
    }

    @Override
    public void showDevice(Device device) {
        if (device == null) {
            return;
        }
        singleView().setSource(device, 0);
        singleView().setScreenType(11);
        singleView().setPlayMode(10);
        // Video starts only for an online device; an offline one is set as the source but stays
        // stopped.
        if (device.isPlatDevOnline()) {
            singleView().startVideo();
        }
    }

    @Override
    public void updateOnlineState(boolean isPlatDevOnline, boolean isEnable) {
        // Controls are enabled only when the device is online and enabled. mTvCameraStatus also
        // carries the readings, so going offline replaces their text, and a later reading makes
        // the line visible again.
        mLlPlayCtrl.setEnabled(isPlatDevOnline && isEnable);
        mTvCameraStatus.setVisibility(isPlatDevOnline ? View.GONE : View.VISIBLE);
        if (!isPlatDevOnline) {
            mTvCameraStatus.setText(R.string.dev_off_line);
        }
    }

    @Override
    public void setLoading(boolean isLanding) {
        singleView().setLoading(isLanding);
    }

    @Override
    public void setSpeakerState(boolean mute) {
        // The audio button is selected while sound is on, the opposite of mute.
        mSbAudio.setSelected(!mute);
        if (mute) {
            singleView().closeAudio();
        } else {
            singleView().openAudio();
        }
    }

    @Override
    public void showFilePath(String url) {
        Toast.makeText(this, url, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPortraitControls() {
        mToolBar.setVisibility(View.VISIBLE);
        mFlPlayBottomContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLandscapeControls() {
        mToolBar.setVisibility(View.GONE);
        mFlPlayBottomContent.setVisibility(View.GONE);
    }

    @Override
    public void setPlaying(boolean isPlay) {
        if (isPlay) {
            singleView().startVideo();
        } else {
            singleView().stopVideo();
        }
    }

    @Override
    public boolean captureImage(boolean moveStart, String path, boolean isSound) {
        // true starts a recording to path and returns whether it started. false stops the
        // recording and reports it as valid only when some time was recorded.
        if (moveStart) {
            return singleView().startRecord(path);
        }
        // The time is read before stopRecord; a zero-length recording is reported as not valid.
        boolean valid = singleView().getRecordTime() > 0;
        singleView().stopRecord();
        return valid;
    }

    @Override
    public void setPtzEnabled(boolean isEmnabled) {
        mLlPlayPtz.setEnabled(isEmnabled);
    }

    @Override
    public void showTemperature(TempInfo temperature) {
        if (temperature != null) {
            // The cast truncates, so 23.7 shows as "23℃". tempType 0 gives Celsius and any other
            // value gives Fahrenheit.
            readings[0] = (int) temperature.currValue + (temperature.tempType == 0 ? "℃" : "℉");
            showReadings();
        }
    }

    @Override
    public void showHumidity(HumInfo humidity) {
        if (humidity != null) {
            // The leading spaces separate the parts, e.g. "23℃ 45% WBGT 21".
            readings[1] = " " + (int) humidity.currValue + "%";
            showReadings();
        }
    }

    @Override
    public void showWbgt(WbgtInfo wbgt) {
        if (wbgt != null) {
            readings[2] = " WBGT " + (int) wbgt.currValue;
            showReadings();
        }
    }

    /** The latest temperature, humidity and WBGT, in that order whatever order they come in. */
    private void showReadings() {
        mTvCameraStatus.setVisibility(View.VISIBLE);
        // Concatenates in fixed slot order, so a WBGT reading that arrives first shows alone as "
        // WBGT 21" until the others fill in.
        mTvCameraStatus.setText(readings[0] + readings[1] + readings[2]);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_img) {
            onBackPressed();
        } else if (id == R.id.ibtn_play_record) {
            // Passes the state before the click (false starts, true stops), then flips it. onPause
            // passes true the same way to stop.
            presenter.toggleRecord(recording);
            recording = !recording;
            mIbtnPlayRecord.setSelected(recording);
        } else if (id == R.id.sb_audio) {
            presenter.setMuted(!presenter.muted);
        } else if (id == R.id.sb_capture) {
            UserInfo user = UlifeplusApp.instance.userInfo;
            // Snapshots are filed under the signed-in user's name, or "guest" when there is no
            // user.
            String path = FileUtils.getSnapshotPath(user == null ? "guest" : user.userName, presenter.deviceId);
            // Only a snapshot that succeeded is media-scanned and has its path shown.
            if (singleView().takeSnapshot(path)) {
                FileUtils.scanFile(this, path);
                showFilePath(path);
            }
        } else if (id == R.id.ibtn_play_ptz) {
            // The PTZ wheel and the speak panel swap places: showing one hides the other.
            boolean showPtz = mRlPlayPtzContent.getVisibility() != View.VISIBLE;
            mRlPlayPtzContent.setVisibility(showPtz ? View.VISIBLE : View.GONE);
            mLlPlaySpeakContent.setVisibility(showPtz ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_video_quality) {
            // Toggles between 0 and 1, and any other current value becomes 1. The same value goes
            // to the label and to the stream.
            int quality = mTvVideoQuality.getVideoQuality() == 0 ? 1 : 0;
            mTvVideoQuality.setVideoQuality(quality);
            singleView().setStreamQuality(quality);
        } else if (id == R.id.iv_change_screen) {
            // Passes true while the screen is portrait and false otherwise.
            presenter.setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is touched only once showDevice has set a device source.
        if (singleView().getDevice() != null) {
            singleView().resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An active recording is stopped before playback pauses.
        if (recording) {
            presenter.toggleRecord(true);
            recording = false;
        }
        if (singleView().getDevice() != null) {
            singleView().pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        // Players are stopped before the base class tears the activity down.
        mMutilViewPlayView.stopAll();
        super.onDestroy();
    }
}
