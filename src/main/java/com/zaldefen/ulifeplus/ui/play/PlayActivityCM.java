/*
 * Extends the base playback screen with landscape controls, a cloud-storage ad shown when the
 * connection drops, and a device firmware upgrade flow. On start, an online device's software
 * version is split and sent to the cloud module, whose answer comes back through onPlatResult. A
 * newer version opens a confirm dialog, and its update button starts the upgrade over the device
 * connection. Progress and outcome then arrive through onUpdateState, which either ends the flow
 * with a toast or success dialog or drives a progress dialog. The updating flag and upgradeHandler
 * are shared across these steps: each progress report while updating re-arms a 3-second re-send,
 * and dismissing the progress dialog clears both.
 */
package com.zaldefen.ulifeplus.ui.play;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.sdk.platform.listener.ResultListener;
import app.platform.entity.VersionInfo;
import app.core.sdk.device.entity.DevParamInfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.constant.SettingsDefaults;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.ProgressDialog;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.livezon.anygate.R;

/**
 * Acts as the ResultListener registered with the cloud module, and as the Runnable that is posted
 * to handler to auto-hide the landscape controls.
 */
public class PlayActivityCM extends PlayActivity implements ResultListener {

    @BindView(R.id.iv_cloud_ad)
    ImageView mImageViewCloudAd;

    @BindView(R.id.ll_land_ctrl)
    EnableLinearLayout mLlLandCtrl;
    @BindView(R.id.iv_land_record)
    ImageView mIvLandRecord;
    @BindView(R.id.iv_land_sound)
    ImageView mIvLandSound;
    @BindView(R.id.iv_land_talk)
    ImageView mIvLandTalk;
    @BindView(R.id.iv_land_snapshot)
    ImageView mIvLandSnapshot;
    @BindView(R.id.tv_land_quality)
    TextView mTvLandQuality;

    /**
     * Stays null until a query result for this device arrives. The update button, the re-send
     * handler and the cancel listener all read its upgradeUrl and upgradeVersion.
     */
    private VersionInfo versionInfo;
    /**
     * Created on the first progress report and reused for later ones.
     */
    private ProgressDialog updateProgressDialog;
    /**
     * Built on the first success state and shown again for later ones.
     */
    private Dialog successDialog;
    // Re-sends the upgrade request while the progress dialog is shown
    @SuppressLint("HandlerLeak")
    private Handler upgradeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 100 fires only if no newer progress report re-armed it within 3000 ms. It
            // repeats the same startUpgrade call that the update button makes.
            if (msg.what == 100) {
                Device device = mMutilViewPlayView.getSingleView().getDevice();
                if (device != null) {
                    device.getConnection().startUpgrade(presenter.channel, versionInfo.upgradeUrl, versionInfo.upgradeVersion);
                }
            }
        }
    };
    /**
     * Set by the update button and cleared when the progress dialog is dismissed. Progress reports
     * show the dialog and re-arm the handler only while it is true.
     */
    private boolean updating = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mSbSpeaker.setText(getString(R.string.speak_normal));
        mIvChangeScreen.setVisibility(View.INVISIBLE);
        mRightImg.setVisibility(View.INVISIBLE);
        // 检测设备软件版本更新
        Device device = presenter.device;
        // The firmware check runs only when the device is online by both its own flag and the
        // platform check.
        if (device != null && device.isOnline && device.isPlatDevOnline()) {
            checkDeviceFirmware();
        }
    }

    private void checkDeviceFirmware() {
        Device device = presenter.device;
        // Only owned devices whose productType isn't 2 are checked. Both branches register this
        // activity for cloud results, so a later answer can reach onPlatResult.
        if (device != null && device.isOwn && device.productType != 2) {
            if (!TextUtils.isEmpty(device.deviceSfwVer) && !TextUtils.isEmpty(device.deviceHdwVer)) {
                CloudModule.getInstance().addCallback(this);
                String[] softVersion = device.deviceSfwVer.split("\\.");
                if (softVersion == null || softVersion.length < 4) {
                    showToast(getString(R.string.soft_version_error));
                    return;
                }
                CloudModule.getInstance().queryNewerVersion(device.deviceUid,
                        softVersion[0], softVersion[1],
                        softVersion[3], softVersion[2], device.deviceHdwVer);
            } else {
                CloudModule.getInstance().addCallback(this);
                // Without both version strings, device info is requested from the single view's
                // device connection instead of querying the cloud.
                mMutilViewPlayView.getSingleView().getDevice().getConnection().getDevInfo(presenter.channel);
            }
        }
    }

    @Override
    public void onPlatResult(PlatResult result) {
        switch (result.getPlatCmd()) {
            case queryNewerVersion:
                // Only a zero response code for this device counts. Any other result leaves
                // versionInfo unchanged and shows nothing.
                if (result.getResponseCode() == 0) {
                    QueryNewerVersionResult queryNewerVersionResult = (QueryNewerVersionResult) result;
                    VersionInfo info = queryNewerVersionResult.getQueryVersionInfo();
                    // The cloud module is one shared instance, so a result for a different device
                    // id is ignored.
                    if (!TextUtils.equals(presenter.deviceId, info.deviceId)) break;
                    versionInfo = info;
                    if (versionInfo.hasNewVersion) {
                        showUpdateDialog();
                    }
                }
                break;
        }
    }

    private void showUpdateDialog() {

        Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialog.setContentView(R.layout.activity_update);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.tv_versionName)).append(versionInfo.versionName);
        // The content is the description and the extra description on separate lines, and either
        // one may be empty.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(versionInfo.description)) {
            sb.append(versionInfo.description + "\n");
        }
        if (!TextUtils.isEmpty(versionInfo.extraDescription)) {
            sb.append(versionInfo.extraDescription);
        }
        ((TextView) dialog.findViewById(R.id.tv_updateContent)).setText(sb.toString());
        dialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Any pending re-send is cleared before a fresh upgrade starts. updating is set
                // before the call, so the first progress report opens the progress dialog.
                upgradeHandler.removeMessages(100);
                updating = true;
                Device device = mMutilViewPlayView.getSingleView().getDevice();
                if (device != null) {
                    showLoadingDialog();
                    device.getConnection().startUpgrade(presenter.channel, versionInfo.upgradeUrl, versionInfo.upgradeVersion);
                }
            }
        });
        dialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onPlayProgress(String uid, int type) {
        super.onPlayProgress(uid, type);
        // Type 1 shows SD and any other value shows HD, which matches the labels used by the
        // quality toggle in onClick.
        mTvLandQuality.setText(getString(type == 1 ? R.string.string_sd : R.string.string_hd));
    }


    @Override
    public void onEvent(DevParamInfo paramInfo) {

    }

    @Override
    public void onUpdateState(int state) {
        // Any state other than UPGRADE_IN_PROGRESS that is below 100 ends the flow: the progress
        // dialog closes, then a toast or the success dialog follows. Values not listed below only
        // close the dialog.
        if (state != SettingsDefaults.UPGRADE_IN_PROGRESS && state < 100) {
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();
            }
            switch (state) {
                case 1:
                    showToast(getString(R.string.update_dev_soft_param_error));
                    break;
                case 2:
                    showToast(getString(R.string.update_dev_soft_thread_error));
                    break;
                case 3:
                    showToast(getString(R.string.update_dev_soft_check_error));
                    break;
                case SettingsDefaults.UPGRADE_DONE:
                case 5:
                    // Both success states clear the device's cached capabilities. Confirming the
                    // dialog opens the main screen and finishes this one.
                    Device device = mMutilViewPlayView.getSingleView().getDevice();
                    if (device != null) {
                        device.clearDevCap();
                    }
                    if (successDialog == null) {
                        successDialog = new Dialog(PlayActivityCM.this, R.style.loading_dialog);
                        successDialog.setContentView(R.layout.item_down_load_success_dialog);
                        successDialog.setCancelable(false);
                        successDialog.setCanceledOnTouchOutside(false);
                        successDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                successDialog.dismiss();
                                startActivity(new Intent(PlayActivityCM.this, MainActivityCM.class));
                                finish();
                            }
                        });
                    }
                    successDialog.show();
                    break;
            }
            return;
        }

        // The dialog has no visible cancel button or divider and can't be closed by back or by an
        // outside touch.
        if (updateProgressDialog == null) {
            updateProgressDialog = new ProgressDialog(PlayActivityCM.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            updateProgressDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
            updateProgressDialog.findViewById(R.id.btn_cancel_update).setVisibility(View.GONE);
            updateProgressDialog.setCancelable(false);
            updateProgressDialog.setCanceledOnTouchOutside(false);
            // Every dismissal, including the one from the terminal-state path above, stops the
            // re-send timer and ends the updating phase.
            updateProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    upgradeHandler.removeMessages(100);
                    updating = false;
                }
            });
            updateProgressDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateProgressDialog.dismiss();
                    upgradeHandler.removeMessages(100);
                    updating = false;
                    Device device = mMutilViewPlayView.getSingleView().getDevice();
                    if (device != null) {
                        showLoadingDialog();
                        device.getConnection().cancelUpdate(presenter.channel, versionInfo.upgradeUrl, versionInfo.upgradeVersion);
                    }
                }
            });
        }

        // While updating, each report restarts the 3000 ms timer, so the handler re-sends the
        // upgrade only after 3 s pass with no report.
        if (updating) {
            updateProgressDialog.show();
            upgradeHandler.removeMessages(100);
            upgradeHandler.sendEmptyMessageDelayed(100, 3000);
        }
        if (state == SettingsDefaults.UPGRADE_IN_PROGRESS) {
            updateProgressDialog.setProgress(0, 100);
        } else {
            // States of 100 and above become a percent by subtracting 100, so 145 shows 45. State
            // 130 is adjusted first: if the bar is already at 30 or more, it becomes the current
            // value plus 105, capped at 198. At 40 that gives 145 (45%), at 95 it gives 200,
            // capped to 198 (98%), and below 30 it stays 130 (30%).
            if (state == 130) {
                int value = updateProgressDialog.getProgress();
                if (value >= 30) {
                    state = value + 105;
                }
                if (state > 198) {
                    state = 198;
                }
            }
            updateProgressDialog.setProgress(state - 100, 100);
        }
    }

    @Override
    public void updateTitle(Device device) {
        super.updateTitle(device);
        // The play callback layout is reset on every title update, before the cloud check.
        mLlPlayCallback.reset();

        // 自己的设备，并且支持云存储
        if (device.isOwn && device.isSuportCloud) {
            presenter.unregisterNetReceiver();
        }
    }

    @Override
    public void updatePlayState(boolean isPlay) {
        super.updatePlayState(isPlay);
        // The landscape buttons are enabled only while playing.
        mIvLandRecord.setEnabled(isPlay);
        mIvLandSound.setEnabled(isPlay);
        mIvLandTalk.setEnabled(isPlay);
        mIvLandSnapshot.setEnabled(isPlay);
        mTvLandQuality.setEnabled(isPlay);
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        super.setAudioEnabled(enabled);
        // The sound icon shows normal when audio is enabled and pressed when it is off.
        mIvLandSound.setImageResource(
                enabled ? R.drawable.btn_sound_normal_zaldefen : R.drawable.btn_sound_pressed_zaldefen
        );
    }

    @Override
    public boolean onRecordToggle(boolean needWrite, String logoText, boolean activeHide) {
        boolean result = super.onRecordToggle(needWrite, logoText, activeHide);
        // The pressed icon shows only when both needWrite and the base toggle's result are true;
        // every other case shows the normal icon.
        mIvLandRecord.setImageResource(needWrite ? result ?
                R.drawable.btn_record_pressed_zaldefen
                : R.drawable.btn_record_normal_zaldefen
                : R.drawable.btn_record_normal_zaldefen
        );
        return result;
    }

    @Override
    public void applyWindowLayout(boolean portrait) {
        super.applyWindowLayout(portrait);
        // Only one control bar is enabled at a time: the landscape bar in landscape, the portrait
        // bar otherwise.
        if (!portrait) {
            mLlLandCtrl.enableAll();
            mLlPlayCtrl.disableAll();
            mLlLandCtrl.setVisibility(View.VISIBLE);
        } else {
            mLlLandCtrl.disableAll();
            mLlLandCtrl.setVisibility(View.GONE);
            mLlPlayCtrl.enableAll();
        }
        // Schedules run(), which hides the landscape bar after 3000 ms.
        handler.postDelayed(this, 3000);
    }

    @Override
    public void onStreamStarted() {
        mImageViewCloudAd.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionLost() {
        // Both the memory and disk caches are skipped, so each connection loss fetches the image
        // from the URL resource again.
        DrawableRequestBuilder<String> request = Glide.with(this).load(getString(R.string.cloud_ad_image_url));
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.into(mImageViewCloudAd);
        mImageViewCloudAd.setVisibility(View.VISIBLE);
        mImageViewCloudAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the ad opens the package order screen for this device id.
                PackageOrderActivity.start(PlayActivityCM.this, presenter.deviceId);
            }
        });
    }

    @Override
    public void onUpdateRequestFailed(int errorCode) {
        showToast(getString(R.string.sofe_update_request_failed));
        // The progress dialog is closed only if it exists and is showing. Its dismiss listener
        // then clears updating and the re-send timer.
        if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
            updateProgressDialog.dismiss();
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_land_record:
                int recordStatus = mMutilViewPlayView.getSingleView().getRecordStatus();
                // The argument is true only when the view's record status is 40; the sound case
                // below does the same with audio status 31.
                presenter.onRecordToggle(recordStatus == 40);
                break;
            case R.id.iv_land_snapshot:
                presenter.takeSnapshot();
                break;
            case R.id.iv_land_sound:
                int audioStatus = mMutilViewPlayView.getSingleView().getAudioStatus();
                presenter.setAudioEnabled(audioStatus == 31);
                break;
            case R.id.tv_land_quality:
                // Toggles between quality 0 (HD label) and 1 (SD label), updating the label, the
                // quality view and the stream together. Any other value changes nothing.
                int value = mTvVideoQuality.getVideoQuality();
                if (value == 0) {
                    mTvLandQuality.setText(getString(R.string.string_sd));
                    mTvVideoQuality.setVideoQuality(1);
                    mMutilViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == value) {
                    mTvLandQuality.setText(getString(R.string.string_hd));
                    mTvVideoQuality.setVideoQuality(0);
                    mMutilViewPlayView.getSingleView().setStreamQuality(0);
                }
                break;
            default:
                // All other view ids go to the base screen's click handling.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void setupSpeakButton() {
        super.setupSpeakButton();
        // Full duplex: tapping the talk button toggles talking. Half duplex: the touch listener
        // drives talking, and status 100 stops it.
        if (isFullDuplex) {
            // The other mode's listeners are cleared first, so only one input path drives talking
            // even when setup runs again.
            mTalkStatusView.setOnTalkStatusListener(null);
            mIvLandTalk.setOnTouchListener(null);
            mIvLandTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayActivityCM.this.presenter.setTalking(!PlayActivityCM.this.presenter.talking);
                }
            });
        } else {
            //半双工
            mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
                @Override
                public void onStatusChanged(int status, int errorcode) {
                    if (100 == status) {
                        PlayActivityCM.this.presenter.setTalking(false);
                    }
                }
            });
            mIvLandTalk.setOnClickListener(null);
            // Press and release are handled by this activity's onTouch.
            mIvLandTalk.setOnTouchListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending re-sends are removed before teardown so that none fires after destroy. The cloud
        // callback added in checkDeviceFirmware is removed last.
        upgradeHandler.removeMessages(100);
        super.onDestroy();
        CloudModule.getInstance().removeCallback(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing while not talking keeps the controls visible by cancelling the pending
                // auto-hide. Releasing while talking restarts the 3000 ms hide timer.
                if (!PlayActivityCM.this.presenter.talking) {
                    mSbSpeaker.setText(getString(R.string.speak_pressed));
                    handler.removeCallbacks(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (PlayActivityCM.this.presenter.talking) {
                    mSbSpeaker.setText(getString(R.string.speak_normal));
                    handler.postDelayed(this, 3000);
                }
                break;
        }
        // The base touch handling runs afterwards in every case, and its result is returned.
        return super.onTouch(v, event);
    }

    @Override
    public void onSingleTap() {
        super.onSingleTap();
        // Toggles the landscape controls on each single tap.
        mLlLandCtrl.setVisibility(mLlLandCtrl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void run() {
        super.run();
        // After the base runnable's work, the landscape bar is hidden as well.
        mLlLandCtrl.setVisibility(View.GONE);
    }
}
