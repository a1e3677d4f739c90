/*
 * Shows an alert for a sensor push message and lets the user open the related camera or silence
 * the alarm sound. start packs the PushMessage and its uid into the intent. handleIntent reads
 * them back, picks the sensor icon and the cause text, and fills in the source and time fields.
 * initData then hands the message's subId, the logged-in user name and the uid to
 * IotPushPresenter, which calls onDismiss to reveal the sound controls when the sensor appears in
 * an enabled scene. The speaker button turns the sound off through the presenter, and a new intent
 * enables that button again.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivity;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IotPushActivity extends
    BaseActivity<IotPushPresenter> implements NotificationCallback
{
    @BindView (R.id.iv_sensor)
    ImageView ivSensor;

    @BindView (R.id.tv_cause)
    TextView  tvCause;

    @BindView (R.id.tv_time)
    TextView  tvTime;

    @BindView (R.id.tv_position)
    TextView  tvPosition;

    @BindView (R.id.iv_sound)
    ImageView ivSound;

    @BindView (R.id.iv_sound_speaker)
    ImageView ivSoundSpeaker;

    /**
     * Uid of the device that sent the message, copied from pushMessage.uid in handleIntent; an
     * empty value makes the camera button show a toast instead of opening playback.
     */
    private String deviceId;

    /**
     * Message read from the intent in handleIntent; initData and the click handlers dereference
     * it, so it must be set before they run.
     */
    PushMessage pushMessage;

    public static void start(Context context, PushMessage pushMessage)
    {
        Intent intent = new Intent(context, IotPushActivity.class);

        // Any exception while filling or starting the intent, including a null message whose uid
        // cannot be read, is printed, and the activity is then not started.
        try
        {
            intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
            intent.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_iot_alarm;
    }

    @Override
    public void onDismiss()
    {
        // Called by the presenter once the message's sensor is found in an enabled scene; until
        // then both sound views keep the visibility the layout gives them.
        ivSound.setVisibility(View.VISIBLE);
        ivSoundSpeaker.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");

        deviceId = pushMessage.uid;

        // The url field carries the sensor kind as a decimal number, e.g. "2" selects ic_door; a
        // non-numeric value throws NumberFormatException, which is swallowed and leaves the
        // layout's icon in place.
        String alarmTypeURL = pushMessage.url;
        if (alarmTypeURL != null)
        {
            try
            {
                int alarmType = Integer.parseInt(alarmTypeURL);
                int resId = R.drawable.ic_alarm;
                switch (alarmType)
                {
                    case 1:
                        resId = R.drawable.ic_alarm;
                        break;
                    case 2:
                        resId = R.drawable.ic_door;
                        break;
                    case 3:
                        resId = R.drawable.ic_pir;
                        break;
                    case 4:
                    {
                        // Kind 4 shows the SOS icon when alarmType is 59. Otherwise it keeps
                        // ic_alarm.
                        if (pushMessage.alarmType == 59)
                        {
                            resId = R.drawable.ic_sos;
                        }
                        break;
                    }
                    default:
                        // Unknown kinds use 0, which clears the image rather than showing a
                        // default icon.
                        resId = 0;
                        break;
                }

                ivSensor.setImageResource(resId);
            }
            catch (Exception e)
            {
            }
        }

        // Maps the alarm code to a cause string; several codes share one string, and codes outside
        // 51 to 60 leave tvCause with its layout text.
        int alarmType = pushMessage.alarmType;
        switch (alarmType)
        {
            case 51:// 电量低
                tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
                break;
            case 52:// 开门
                tvCause.setText(getResources().getString(R.string.iot_alarm_door_open));
                break;
            case 53:// 关门
                tvCause.setText(getResources().getString(R.string.iot_alarm_door_close));
                break;
            case 54:// 门被拆
                tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));
                break;
            case 55:// 电量低
                tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
                break;
            case 56:// 人体感应
                tvCause.setText(getResources().getString(R.string.iot_alarm_pir_alarm));
                break;
            case 57://门被拆
                tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));
                break;
            case 58:// 电量低
                tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
                break;
            case 59:// SOS告警
                tvCause.setText(getResources().getString(R.string.iot_alarm_sos_alarm));
                break;
            case 60:// 电量低
                tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
                break;
        }

        // detail is substituted into the come_from format string; a null detail prints as "null".
        String from = pushMessage.detail;

        tvPosition.setText(String.format(getResources().getText(R.string.come_from).toString(), from));

        // tsDisplay is taken as milliseconds since the epoch and formatted in the device's default
        // time zone.
        long tm = pushMessage.tsDisplay;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        tvTime.setText(sdf.format(new Date(tm)));
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Relies on handleIntent having set pushMessage; subId becomes the id the presenter
        // compares with the sensors of each enabled scene.
        String userName = UlifeplusApp.instance.userInfo.userName;
        presenter.start(pushMessage.subId, userName, pushMessage.uid);// 第一步收到开启场景信息
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);

        // Only the speaker button is reset here: it is enabled again with its open icon, so a new
        // alert can be silenced.
        ivSoundSpeaker.setEnabled(true);
        ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_open));
    }

    @OnClick
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_camera:
                // Without a device uid there is nothing to open, so the toast names the message
                // and the screen stays up.
                if (TextUtils.isEmpty(deviceId))
                {
                    showToast(getString(R.string.this_device_is_not_detected) + pushMessage.name);
                    return;
                }
                else
                {
                    DeviceManager.getInstance().getDevices();
                    // A uid that DeviceManager cannot find gets an error toast, and the screen
                    // stays open.
                    Device myDevice = DeviceManager.getInstance().findDevice(deviceId);
                    if (myDevice == null)
                    {
                        ToastUtils.showToastText(this, getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                        return;
                    }
                    else
                    {
                        // Chooses the player by deviceType: 2 opens NvrFourActivity, 3 and 4 open
                        // VrPlayActivity with 1 and 0 respectively, and anything else opens
                        // PlayActivity.
                        if (myDevice.deviceType == 2)
                        {
                            NvrFourActivity.launch(this, myDevice.deviceUid, myDevice.deviceName, myDevice.isPlatDevOnline());
                        }
                        else if (myDevice.deviceType == 3 || myDevice.deviceType == 3)
                        {
                            VrPlayActivity.start(this, myDevice.deviceUid, myDevice.deviceName, 1, myDevice.isPlatDevOnline());
                        }
                        else if (myDevice.deviceType == 4)
                        {
                            VrPlayActivity.start(this, myDevice.deviceUid, myDevice.deviceName, 0, myDevice.isPlatDevOnline());
                        }
                        else
                        {
                            PlayActivity.start(this, myDevice.deviceUid);
                        }
                    }
                }
                // Reached only after a player was launched, so the alert closes once playback is
                // opened.
                finish();
                break;
            case R.id.iv_close:
                finish();
        }
    }

    @OnClick
    public void onClick(View view)
    {
        switch (view.getId()) {
            // Swaps in the closed icon, asks the presenter to set the alarm sound to 0 and
            // disables the button so the request is not sent twice; onNewIntent enables it again.
            case R.id.iv_sound_speaker:
                ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_close));
                presenter.checkSceneType(0);
                ivSoundSpeaker.setEnabled(false);
                break;
        }
    }
}
