/*
 * Runs a device settings screen as the view half of a presenter pair. initData connects the toggle
 * rows to this listener, then asks the presenter to load the device and query its info, and the
 * presenter answers through the show* callbacks. showDevCap picks which sections and rows are
 * visible from the capability flags, and showNotOwner hides the owner-only sections. Toggle
 * changes go back to the presenter through onItemCheckedChanged, and row clicks open child screens
 * with presenter.deviceId. The cloudPackage flag and the call-mode row's tag are set by callbacks
 * and read later by clicks.
 */
package com.zaldefen.ulifeplus.ui.setting;

import app.core.sdk.device.entity.DevParamInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.setting.alexa.AlexaActivity;
import com.zaldefen.ulifeplus.ui.setting.audio.AudioNoticeActivity;
import com.zaldefen.ulifeplus.ui.setting.callmode.CallModeActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivity;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivity;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivity;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivity;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivity;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.wifi.WifiSettingActivity;
import com.zaldefen.ulifeplus.views.CommonItemMotionView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

/**
 * 设备设置
 */
public class DevSettingActivity extends BaseActivity<DevSettingPresenter> implements DevSettingView, SettingItemView.OnItemCheckedChangeListener {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.siv_dev_info)
    SettingItemView mSivDevInfo;
    @BindView(R.id.siv_camera_switch)
    SettingItemView mSivCameraSwitch;
    @BindView(R.id.siv_pir)
    SettingItemView mSivPir;
    @BindView(R.id.siv_mic)
    SettingItemView mSivMic;
    @BindView(R.id.siv_light_time)
    SettingItemView mSivLightTime;
    @BindView(R.id.siv_led_notice)
    SettingItemView sivLedNotice;
    @BindView(R.id.siv_net)
    SettingItemView mSivNet;
    @BindView(R.id.siv_audio_notice)
    SettingItemView sivAudioNotice;
    @BindView(R.id.siv_tf_record)
    SettingItemView mSivTfRecord;
    @BindView(R.id.siv_tf_record_click_item)
    SettingItemView mSivTfRecordClickItem;
    /**
     * Camera section container. showDevCap and showNotOwner switch the section containers on and
     * off as a whole, and switch the rows inside them separately.
     */
    @BindView(R.id.ll_part_camera)
    LinearLayout mLlPartCamera;
    @BindView(R.id.ll_part_hard)
    LinearLayout mLlPartHard;
    @BindView(R.id.civ_record_time)
    CommonItemMotionView mCivRecordTime;
    @BindView(R.id.siv_wifi_setting)
    SettingItemView mSivWifiSetting;
    @BindView(R.id.ll_part_cloud)
    LinearLayout mLlPartCloud;
    @BindView(R.id.siv_cloud)
    SettingItemView mSivCloud;
    @BindView(R.id.siv_gallery)
    SettingItemView mSivGallery;
    @BindView(R.id.siv_share)
    SettingItemView mSivShare;
    // 时间设置
    @BindView(R.id.siv_time_setting)
    SettingItemView mSivTimeSetting;

    @BindView(R.id.activity_dev_setting)
    LinearLayout mActivityDevSetting;
    // 夜视设置
    @BindView(R.id.siv_night)
    SettingItemView mSivNight;
    @BindView(R.id.ll_part_info)
    LinearLayout mLlPartInfo;
    @BindView(R.id.siv_move_motion)
    SettingItemView mSivMoveMotion;

    @BindView(R.id.siv_soothing_music)
    SettingItemView mSivSoothingMusic;
    @BindView(R.id.siv_audio_motion)
    SettingItemView mSivAudioMotion;
    @BindView(R.id.siv_call_mode)
    SettingItemView mSivCallMode;
    @BindView(R.id.siv_temp_alarm)
    SettingItemView mSivTempAlarm;
    @BindView(R.id.siv_del_dev)
    SettingItemView mSivDelDev;
    @BindView(R.id.siv_alexa)
    SettingItemView mSivAlexa;
    @BindView(R.id.ll_part_nor_motion)
    LinearLayout mLlPartNorMotion;
    @BindView(R.id.ll_part_share)
    LinearLayout mLlPartShare;
    @BindView(R.id.ll_part_light)
    LinearLayout mLlPartLight;
    @BindView(R.id.ll_part_tf)
    LinearLayout mLlPartTf;
    @BindView(R.id.siv_led)
    SettingItemView mSivLed;
    @BindView(R.id.siv_mirror)
    SettingItemView mSivMirror;
    @BindView(R.id.siv_humiture_alarm)
    SettingItemView sivHumitureAlarm;


    /**
     * 是否购买了云套餐
     */
    boolean cloudPackage = false;

    /**
     * Starts DevSettingActivityCM, not this class, and passes the device id under the extra key
     * EXTRA_DEVICE_ID. So every caller of launch lands on the subclass screen.
     */
    public static void launch(Activity activity, String deviceId) {

        Intent intent = new Intent(activity, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Hides the light, camera, cloud, hardware, info, share and detection sections and both TF
     * record rows. showDevCap calls this for a null capability and then turns some sections back
     * on.
     */
    @Override
    public void showNotOwner() {
        mLlPartLight.setVisibility(View.GONE);
        mLlPartCamera.setVisibility(View.GONE);
        mLlPartCloud.setVisibility(View.GONE);
        mLlPartHard.setVisibility(View.GONE);
        mSivTfRecord.setVisibility(View.GONE);
        mLlPartInfo.setVisibility(View.GONE);
        mSivTfRecordClickItem.setVisibility(View.GONE);
        mLlPartShare.setVisibility(View.GONE);
        mLlPartNorMotion.setVisibility(View.GONE);
    }


    /**
     * Only stores the flag. The cloud row click reads it later to choose between
     * PackageOrderActivity and CloudPackageActivity.
     */
    @Override
    public void setHasCloudPackage(boolean hasPackage) {
        this.cloudPackage = hasPackage;
    }

    /**
     * Each bound id opens its child screen with presenter.deviceId, and back closes this screen. A
     * subclass that overrides onClick replaces this whole dispatch.
     */
    @OnClick({R.id.back_img, R.id.siv_wifi_setting, R.id.siv_night, R.id.siv_move_motion, R.id.siv_time_setting,
            R.id.siv_light_time, R.id.siv_dev_info, R.id.siv_cloud, R.id.siv_del_dev, R.id.siv_audio_motion,
            R.id.siv_audio_notice, R.id.siv_soothing_music, R.id.siv_share, R.id.siv_temp_alarm,
            R.id.siv_call_mode, R.id.siv_gallery, R.id.siv_alexa})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.siv_wifi_setting:
                WifiSettingActivity.launch(DevSettingActivity.this, presenter.deviceId);
                break;
            case R.id.siv_night:
                // Passes the presenter's current night mode values, so the night screen starts
                // from the state last shown in showNightMode.
                SettingNightActivity.launch(DevSettingActivity.this, presenter.deviceId, presenter.dayNightMode, presenter.autoNightMode);
                break;
            case R.id.siv_move_motion:
                SettingMoveMotionActivity.launch(DevSettingActivity.this, presenter.deviceId);
                break;
            case R.id.siv_time_setting:
                TimeSettingActivity.launch(this, presenter.deviceId);
				break;
			case R.id.siv_light_time:
				SettingLightActivity.start(this, presenter.deviceId);
				break;
            case R.id.siv_dev_info:
                DevInfoActivity.start(DevSettingActivity.this, presenter.deviceId);
                break;
            case R.id.siv_cloud:
                // cloudPackage stays false until setHasCloudPackage runs, so a click before then
                // opens CloudPackageActivity.
                if (cloudPackage) {
                    PackageOrderActivity.start(this, presenter.deviceId);
                } else {
                    CloudPackageActivity.start(this, presenter.deviceId);
                }
                break;
            case R.id.siv_del_dev:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The device is looked up fresh in DeviceManager. A null result falls through to
                // the plain delete message, and only an owned device that supports cloud gets the
                // cloud warning text.
                Device device = DeviceManager.getInstance().findDevice(presenter.deviceId);
                if (device != null && device.isSuportCloud && device.isOwn) {
                    builder.setTitle(R.string.warning_tips);
                    builder.setMessage(R.string.sure_delete_cloud_device);
                } else {
                    builder.setTitle(R.string.notice_care);
                    builder.setMessage(R.string.sure_delete_device);
                }
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Night mode is set to 0 before the delete request is sent. The subclass
                        // dialog skips this step.
                        presenter.setNightMode(0);
                        presenter.deleteDevice();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;

            case R.id.siv_audio_motion:
                SettingSoundMotionActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_audio_notice:
                AudioNoticeActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_soothing_music:
                SoothingMusicActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_share:
                ShareActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_temp_alarm:
                TempSettingActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_call_mode:
                // Defaults to true when refreshCallMode has not yet stored a tag. The tag holds a
                // Boolean, so the cast unboxes it.
                boolean isTelephoneMode = true;
                if (mSivCallMode.getTag() != null) {
                    isTelephoneMode = (boolean) mSivCallMode.getTag();
                }
                // The request code routes the result back to onActivityResult, which rebuilds the
                // call-mode row.
                CallModeActivity.start(this, presenter.deviceId, ACTIVITY_RESULT_CALL_MODE_REFRESH, isTelephoneMode);
                break;
            case R.id.siv_gallery:
                GalleryActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_alexa:
                AlexaActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Request code for CallModeActivity. onActivityResult matches it to refresh the call-mode row,
     * and the subclass reuses it for the same launch.
     */
    static final int ACTIVITY_RESULT_CALL_MODE_REFRESH = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check ignores resultCode, so a cancelled call-mode screen also rebuilds the row
        // from presenter.dev.
        if (requestCode == ACTIVITY_RESULT_CALL_MODE_REFRESH) {
            refreshCallMode();
        }
        // Any child screen that returns RESULT_OK has the night switch state queried again.
        if (resultCode == Activity.RESULT_OK) {
            presenter.queryNightSwitch();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Header setup. This screen hides the right-hand icon, and the record time row always
        // stays hidden.
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.set);
        mRightImg.setVisibility(View.GONE);
        // Registers this class for toggle changes on eight rows, and onItemCheckedChanged routes
        // each one by id to a presenter setter. Rows not registered here only react to clicks.
        sivLedNotice.setOnCheckedChangeListener(this);
        mSivCameraSwitch.setOnCheckedChangeListener(this);
        mSivPir.setOnCheckedChangeListener(this);
        mSivMic.setOnCheckedChangeListener(this);
        mSivNet.setOnCheckedChangeListener(this);
        mSivTfRecord.setOnCheckedChangeListener(this);
        mSivLed.setOnCheckedChangeListener(this);
        mSivMirror.setOnCheckedChangeListener(this);
        mCivRecordTime.setVisibility(View.GONE);
        // The Alexa row starts hidden. showDevCap makes it visible again only when a
        // voice-assistant flag is set.
        mSivAlexa.setVisibility(View.GONE);
        // The device is loaded before its info is queried. A later RESULT_OK in onActivityResult
        // queries the night switch state again.
        presenter.loadDevice();
        presenter.queryDevInfo();
    }


    @Override
    public void showDevCap(Device device, DevCap cap) {
        // A null capability takes the non-owner path. All owner sections are hidden, share and
        // info are shown again, the time setting is hidden, and the cloud section follows the
        // device's cloud support.
        if (cap == null) {
            showNotOwner();
            mLlPartShare.setVisibility(View.VISIBLE);
            mLlPartInfo.setVisibility(View.VISIBLE);
            mSivTimeSetting.setVisibility(View.GONE);
            mLlPartCloud.setVisibility(presenter.dev.isSuportCloud ? View.VISIBLE : View.GONE);
            return;
        }
        // Any one of the four voice-assistant flags shows the Alexa row. The subclass clears all
        // four before calling this method, so on that screen the row stays hidden.
        boolean isSupportAlexa = (cap.isSupportAlexaSkills || cap.isSupportEhco || cap.isSupportShow || cap.isSupportGoogleHome);
        //灯光
        if (cap.hasLightFlag || cap.isSupportLullaby || isSupportAlexa) {
            mLlPartLight.setVisibility(View.VISIBLE);
            mSivLightTime.setVisibility(cap.hasLightFlag ? View.VISIBLE : View.GONE);
            mSivSoothingMusic.setVisibility(cap.isSupportLullaby ? View.VISIBLE : View.GONE);
            mSivAlexa.setVisibility(isSupportAlexa ? View.VISIBLE : View.GONE);
        } else {
            mSivLightTime.setVisibility(View.GONE);
            mSivSoothingMusic.setVisibility(View.GONE);
            mSivAlexa.setVisibility(View.GONE);
            mLlPartLight.setVisibility(View.GONE);
        }

        //侦测项
        if (cap.hasMotionDetection || cap.hasVoiceDetection || cap.hasPir || cap.hasTemp) {
            mLlPartNorMotion.setVisibility(View.VISIBLE);
            mSivMoveMotion.setVisibility(cap.hasMotionDetection ? View.VISIBLE : View.GONE);
            mSivAudioMotion.setVisibility(cap.hasVoiceDetection ? View.VISIBLE : View.GONE);
            mSivPir.setVisibility(cap.hasPir ? View.VISIBLE : View.GONE);
            mSivTempAlarm.setVisibility(cap.hasTemp ? View.VISIBLE : View.GONE);
        } else {
            mLlPartNorMotion.setVisibility(View.GONE);
        }

        // A talk type of 2 is the same test showCameraPart uses to show the call-mode row, so that
        // value alone can open the camera section.
        boolean showTalkMode = presenter.dev.getTalkTypeSupported() == 2;
        if (cap.isSupportCamSw || cap.isSupportMicSw || showTalkMode) {
            // Passing true lets showCameraPart show the call-mode row without hiding anything. The
            // camera and mic rows are then set by the two lines below.
            showCameraPart(true);
            mLlPartCamera.setVisibility(View.VISIBLE);
            mSivCameraSwitch.setVisibility(cap.isSupportCamSw ? View.VISIBLE : View.GONE);
            mSivMic.setVisibility(cap.isSupportMicSw ? View.VISIBLE : View.GONE);
        } else {
            mLlPartCamera.setVisibility(View.GONE);
        }

        // Only the toggle row follows hasSdCard here; the TF click-item row is left as it is.
        mSivTfRecord.setVisibility(cap.hasSdCard ? View.VISIBLE : View.GONE);

        // productType 2 hides the mirror row, so for that type the hardware section depends only
        // on the LED and night vision flags. Example: productType 1 with neither flag still shows
        // the section, holding only the mirror row.
        if (cap.isSupportLedSw || cap.hasNightVison || device.productType != 2) {
            mLlPartHard.setVisibility(View.VISIBLE);
            mSivLed.setVisibility(cap.isSupportLedSw ? View.VISIBLE : View.GONE);
            mSivNight.setVisibility(cap.hasNightVison ? View.VISIBLE : View.GONE);
            mSivMirror.setVisibility(device.productType != 2 ? View.VISIBLE : View.GONE);
        } else {
            mLlPartHard.setVisibility(View.GONE);
        }

        mSivTimeSetting.setVisibility(cap.isSupportTimeZone ? View.VISIBLE : View.GONE);

        // Both doorbell rows are only ever made visible here. When a flag is false the row keeps
        // its previous visibility.
        if (cap != null && cap.isSupportDoorbellLed) {
            sivLedNotice.setVisibility(View.VISIBLE);
        }
        if (cap != null && cap.isSupportDoorbellRing) {
            sivAudioNotice.setVisibility(View.VISIBLE);
        }
        // The cloud section is read from presenter.dev, not from the device argument.
        mLlPartCloud.setVisibility(presenter.dev.isSuportCloud ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by showCameraPart and after the call-mode screen returns, so the row text and the tag
     * always come from the same state.
     */
    public void refreshCallMode() {
        // The state is read from presenter.dev, not from the item. It is stored as a Boolean
        // tag that the call-mode click reads back.
        boolean isTelephoneMode = presenter.dev.isOpenFullDuplex();
        String sTelephone = getString(isTelephoneMode ? R.string.telephone_mode : R.string.talk_back_mode);
        mSivCallMode.setRightText(sTelephone);
        mSivCallMode.setTag(isTelephoneMode);
    }

    @Override
    public void showNightMode(int dayNightMode, int autoNightMode) {
        //autoNightMode:自动模式  1:开启
        String sMode;
        // autoNightMode 1 wins over dayNightMode. Otherwise dayNightMode 1 reads as on and any
        // other value reads as off. Example: (1, 0) shows the open text, while (1, 1) shows the
        // auto text.
        if (autoNightMode == 1) {
            sMode = getString(R.string.night_auto);
        } else {
            sMode = getString(dayNightMode == 1 ? R.string.open : R.string.subdev_setting_md_value_off);
        }
        mSivNight.setRightText(sMode);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void showRingRemind(boolean checked) {
        sivLedNotice.setChecked(checked);
    }

    @Override
    public void onItemCheckedChanged(SettingItemView view, boolean isChecked) {
        // Each registered toggle maps to one presenter setter. An id without a case is ignored,
        // and the subclass runs its own step before calling this.
        switch (view.getId()) {
            case R.id.siv_camera_switch:
                presenter.setDevSwitch(isChecked);
                break;
            case R.id.siv_pir:
                presenter.setPirDetect(isChecked);
                break;
            case R.id.siv_led:
                presenter.setLedSwitch(isChecked);
                break;
            case R.id.siv_mic:
                presenter.setMicSwitch(isChecked);
                break;
            case R.id.siv_net:
                presenter.setUnusedFlag(isChecked);
                break;
            case R.id.siv_tf_record:
                presenter.setRecordSwitch(isChecked);
                break;
            case R.id.siv_mirror:
                presenter.setVideoMode(isChecked);
                break;
            case R.id.siv_led_notice:
                presenter.setDoorbellLedRemind(isChecked);
                break;
        }
    }

    public void onTextPair(String k, String v) {

    }

    public void onIntResult(int result) {
    }

    @Override
    public void showDevSwitch(boolean checked) {
        mSivCameraSwitch.setChecked(checked);
    }

    @Override
    public void showPirDetect(boolean checked) {
        mSivPir.setChecked(checked);
    }

    @Override
    public void showMicSwitch(boolean checked) {
        mSivMic.setChecked(checked);
    }

    @Override
    public void showLedSwitch(boolean checked) {
        mSivLed.setChecked(checked);
    }

    @Override
    public void showNewerVersion(boolean hasNewer) {
        // The small version tag on the device info row marks that newer firmware is available.
        mSivDevInfo.setVersionTagLeftVisibility(hasNewer ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecordSwitch(boolean checked) {
        mSivTfRecord.setChecked(checked);
    }

    @Override
    public void showVideoMode(boolean checked) {
        mSivMirror.setChecked(checked);
    }

    @Override
    public void showCloudServiceState(String text) {
        mSivCloud.setRightText(text);
    }

    /**
     * 支持双工对讲时显示通话模式；keepSwitches 为 false 时隐藏摄像头和麦克风开关
     */
    public void showCameraPart(boolean keepSwitches) {
        // With duplex support the camera section is forced visible, even if the caller has just
        // hidden it. Without it only the call-mode row is hidden, and the switches are left alone.
        if (presenter.dev.getTalkTypeSupported() == 2) {
            mLlPartCamera.setVisibility(View.VISIBLE);
            mSivCallMode.setVisibility(View.VISIBLE);
            refreshCallMode();
            // With true the method returns here, so the camera and mic rows keep whatever
            // visibility they already had.
            if (keepSwitches) {
                return;
            }
            mSivCameraSwitch.setVisibility(View.GONE);
            mSivMic.setVisibility(View.GONE);
        } else {
            mSivCallMode.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTimestampSwitch(boolean check) {
        sivLedNotice.setChecked(check);
    }

    @Override
    public void setOwnerSettingsVisible(boolean enable) {
        // showNotOwner has already hidden the owner's rows
    }

    @Override
    public void showRecordDuration(int recordDuration) {
        // the record duration row stays hidden (civ_record_time)
    }

    @Override
    public void showDevInfo(String deviceModel, String firmwareVersion) {
        // shown on the device information screen
    }

    @Override
    public void showDevParamInfo(DevParamInfo params) {
        // the switches are set one by one through the show* calls
    }

    public void onBoolResult(boolean result) {

    }

    public void onEvent(DevParamInfo devParamInfo) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
