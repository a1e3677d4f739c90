/*
 * Audio notice settings screen: it reads the gateway volume and the notice switch from the device,
 * lets the user change them, and sends both back on save. initData looks up the device connection,
 * registers the activity as a device event listener, requests the volume and asks the presenter to
 * query parameter info. Volume replies arrive in onDevResult here, and the presenter's reply
 * handler sets the switch through setAudioNoticeChecked. The slider's 0..100 progress maps
 * inversely onto the device's 0..192 volume value, and onDestroy removes the listener added in
 * initData.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import sdk.core.device.net.connection.DeviceConnection;
import platform.sdk.core.device.listener.DevEventListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetGatewayVolumeResult;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.ui.setting.stationvoice.StationVoiceActivity;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

/**
 * 声音提醒设置
 */

public class AudioNoticeActivity extends BaseActivity<AudioNoticeActivityPresenter> implements AudioNoticeView, DevEventListener, View.OnClickListener {

    @BindView(R.id.right_text)
    TextView right_text;

    @BindView(R.id.siv_audio_notice)
    SettingItemView sivAudioNotice;

    @BindView(R.id.siv_station_voice)
    SettingItemView sivStationVoice;

    @BindView(R.id.sb_audio_set)
    SeekBar sb_audio_set;

    /**
     * Shared by the reads in initData, the writes in onClick and the listener removal in
     * onDestroy.
     */
    DeviceConnection connection;
    /**
     * Holds 1 or 0, taken from the switch at save time.
     */
    int noticeEnabled;
    /**
     * Mirrors the slider's 0..100 position; it is set both by user drags and by the device's
     * volume reply.
     */
    int volumeProgress;

    /**
     * Launches the CM subclass with the device id under EXTRA_DEVICE_ID.
     */
    public static void start(Activity context, String deviceId) {
        Intent intent = new Intent(context, AudioNoticeActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_notice_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    @OnClick({R.id.right_text, R.id.siv_station_voice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                // One loading dialog covers both commands below, and onDevResult closes it on the
                // first reply of any kind.
                showLoadingDialog();

                // 设置门口机铃声提醒
                noticeEnabled = sivAudioNotice.isSwitchChecked() ? 1 : 0;
                connection.setDoorbellRingRemind(0, noticeEnabled);

                // 设置门口机音量
                int volume = 192 - volumeProgress * 192 / 100;
                // With the notice switch off, the value sent is 192, the same as progress 0,
                // whatever the slider shows.
                volume = sivAudioNotice.isSwitchChecked() ? volume : 192;
                connection.setGatewayVolume(0, volume);

                break;
            case R.id.siv_station_voice:
                // presenter.deviceId supplies the device id for the station voice screen.
                StationVoiceActivity.start(this, presenter.deviceId);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.audio_notice);
        // The device is found by the presenter's id, and its connection carries every command on
        // this screen.
        final Device device = DeviceManager.getInstance().findDevice(presenter.deviceId);
        connection = device.getConnection();
        // Registering here routes the device's replies to onDevResult below; onDestroy removes the
        // registration.
        connection.addDevEventListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setText(getString(R.string.save));
        sb_audio_set.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only records the progress; nothing is sent to the device until Save is tapped.
                volumeProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 获取网关音量
        connection.getGatewayVolume(0);

        presenter.queryAudioNoticeSwitch();

        // Shown after both requests are sent, and closed by the first reply that arrives.
        showLoadingDialog();

        // Devices with stationBells equal to 1 show the station voice entry instead of the notice
        // switch. The hidden switch's checked state still decides the values sent on save.
        if (device.getDevCap().stationBells == 1) {
            sivStationVoice.setVisibility(View.VISIBLE);
            sivAudioNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

        int resultCode = result.getResponseCode();
        // closeDialog runs before the command is checked, so any device reply closes the dialog,
        // including replies not handled in the switch.
        closeDialog();

        switch (result.getDevCmd()) {
            case getGatewayVolume:
                if (resultCode == 0) {
                    GetGatewayVolumeResult getGatewayVolumeResult = (GetGatewayVolumeResult) result;
                    // Reverse of the save mapping, with truncation: volume 96 gives
                    // (192-96)*100/192 = 50, and volume 100 gives 9200/192 = 47.
                    volumeProgress = 192 - getGatewayVolumeResult.volume;
                    volumeProgress = volumeProgress * 100 / 192;
                    sb_audio_set.setProgress(volumeProgress);
                } else {
                    showToast(ErrorMessages.getMessage(resultCode));
                }

                break;
            case setGatewayVolume:
                // Success needs no UI change; only a non-zero code shows the error text for that
                // code.
                if (resultCode == 0) {

                } else {
                    showToast(ErrorMessages.getMessage(resultCode));
                }

                break;
            case setDoorbellRingRemind:
                if (resultCode == 0) {

                } else {
                    showToast(ErrorMessages.getMessage(resultCode));
                }

                break;
        }

    }

    @Override
    public void setAudioNoticeChecked(boolean checked) {
        sivAudioNotice.setChecked(checked);
    }


    @Override
    protected void onDestroy() {
        // connection is still null if initData never set it, hence the check.
        if (connection != null)
            connection.removeDevEventListener(this);
        super.onDestroy();
    }
}
