/*
 * Provides the settings screen that launch actually opens, reusing the base layout logic with
 * device-family changes. It clears the voice-assistant capability flags before the base showDevCap
 * runs, then sets visibility by productType. Type 2 loses the TF record rows. Other types lose the
 * cloud section and show the camera section only when the device is online and owned. The camera
 * switch is displayed and sent inverted compared with the base screen, and clicks go through its
 * own dispatch, which adds the sensor screen and opens ShareActivityNew.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;
import com.zaldefen.ulifeplus.ui.setting.alexa.AlexaActivity;
import com.zaldefen.ulifeplus.ui.setting.audio.AudioNoticeActivity;
import com.zaldefen.ulifeplus.ui.setting.callmode.CallModeActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivity;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivity;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivity;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivity;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityNew;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.wifi.WifiSettingActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

/**
 * 设备设置
 */
public class DevSettingActivityCM extends DevSettingActivity {
    @BindView(R.id.siv_add_sensor)
    SettingItemView mSivAddSensor;
    @BindView(R.id.siv_scene)
    SettingItemView mSivScene;

    @Override
    public void showDevSwitch(boolean checked) {
        // Shows the opposite of the reported state. onItemCheckedChanged turns the user's toggle
        // back the other way before sending it.
        super.showDevSwitch(!checked);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void showDevCap(Device device, DevCap cap) {

        // Changes the caller's DevCap object in place, so the cleared flags stay cleared for any
        // other holder of it. A null cap goes straight to the base non-owner path.
        if (cap != null) {
            cap.isSupportAlexaSkills = false;
            cap.isSupportEhco = false;
            cap.isSupportShow = false;
            cap.isSupportGoogleHome = false;
        }
        super.showDevCap(device, cap);
        // Looked up again from DeviceManager instead of using the device argument. A null result
        // takes the else branch, which hides the cloud section and the camera section.
        Device device1 = DeviceManager.getInstance().findDevice(presenter.deviceId);
        if (device1 != null && device1.productType == 2) {
            mSivTfRecord.setVisibility(View.GONE);
            mSivTfRecordClickItem.setVisibility(View.GONE);
        } else {
            mLlPartCloud.setVisibility(View.GONE);
            // For devices other than type 2, the camera and mic rows are forced visible whatever
            // the capability flags say. The call-mode row is hidden again after showCameraPart may
            // have shown it.
            if (device1 != null && device1.isOnline && device1.isOwn) {
                showCameraPart(true);
                mLlPartCamera.setVisibility(View.VISIBLE);
                mSivCameraSwitch.setVisibility(View.VISIBLE);
                mSivMic.setVisibility(View.VISIBLE);
                mSivCallMode.setVisibility(View.GONE);
            } else {
                mLlPartCamera.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onItemCheckedChanged(SettingItemView view, boolean isChecked) {
        // Inverted to match the inverted display in showDevSwitch. The base handler then still
        // runs for every id, including this one.
        if (view.getId() == R.id.siv_camera_switch) {
            presenter.setDevSwitch(isChecked ? false : true);
        }
        super.onItemCheckedChanged(view, isChecked);
    }

    /**
     * Replaces the base handler entirely. Ids not listed here do nothing on this screen.
     */
    @Override
    @OnClick({R.id.siv_soothing_music, R.id.siv_light_time, R.id.siv_move_motion, R.id.siv_audio_motion, R.id.back_img,
            R.id.siv_cloud, R.id.siv_call_mode, R.id.siv_night, R.id.siv_share, R.id.siv_wifi_setting,
            R.id.siv_dev_info, R.id.siv_del_dev, R.id.siv_gallery, R.id.siv_temp_alarm, R.id.siv_time_setting,
            R.id.siv_alexa})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.siv_add_sensor://添加配件
                AddSensorActivity.start(DevSettingActivityCM.this, presenter.deviceId);
                break;
            case R.id.siv_alexa:
                AlexaActivity.start(this);
                break;
            case R.id.siv_dev_info:
                DevInfoActivity.start(DevSettingActivityCM.this, presenter.deviceId);
                break;
            case R.id.siv_cloud:
                // Same cloudPackage choice as the base screen: an order screen when a package
                // exists, the purchase screen otherwise.
                if (cloudPackage) {
                    PackageOrderActivity.start(this, presenter.deviceId);
                } else {
                    CloudPackageActivity.start(this, presenter.deviceId);
                }
                break;
            case R.id.siv_light_time:
                SettingLightActivity.start(DevSettingActivityCM.this, presenter.deviceId);
                break;
            case R.id.siv_audio_motion:
                SettingSoundMotionActivity.start(DevSettingActivityCM.this, presenter.deviceId);
                break;
            case R.id.siv_move_motion:
                SettingMoveMotionActivity.launch(DevSettingActivityCM.this, presenter.deviceId);
                break;
            case R.id.siv_time_setting:
                TimeSettingActivity.launch(this, presenter.deviceId);
                break;
            case R.id.siv_night:
                SettingNightActivity.launch(DevSettingActivityCM.this, presenter.deviceId, presenter.dayNightMode, presenter.autoNightMode);
                break;
            case R.id.siv_call_mode:
                boolean isTelephoneMode = true;
                if (mSivCallMode.getTag() != null) {
                    isTelephoneMode = (boolean) mSivCallMode.getTag();
                }
                CallModeActivity.start(this, presenter.deviceId, ACTIVITY_RESULT_CALL_MODE_REFRESH, isTelephoneMode);
                break;
            case R.id.siv_wifi_setting:
                WifiSettingActivity.launch(DevSettingActivityCM.this, presenter.deviceId);
                break;
            case R.id.siv_del_dev:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

                        // Unlike the base dialog, this one sends no night mode reset before the
                        // delete request.
                        dialog.dismiss();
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
            case R.id.siv_temp_alarm:
                TempSettingActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_gallery:
                GalleryActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_soothing_music:
                SoothingMusicActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_audio_notice:
                AudioNoticeActivity.start(this, presenter.deviceId);
                break;
            case R.id.siv_share:
                // Opens ShareActivityNew, where the base screen opens ShareActivity.
                ShareActivityNew.start(this, presenter.deviceId);
                break;
            default:
                break;
        }
    }

}
