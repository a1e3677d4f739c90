/*
 * Drives the notification detail screen for one push alarm message. showNotification fills the
 * view. When the app holds no user info, it first runs a chain through onPlatResult: address
 * lookup, stored-token login, then a device-list refresh. That chain ends by calling
 * showNotification again with the saved message and type. Once the device is known,
 * openPushMessage marks the message read, records deviceId2 and tells the view what video to show;
 * playAlarmVideo later relies on deviceId2 to pick a playback screen and finish the activity. For
 * one type/alarm-type pair, startAlarm wakes the screen, lifts the keyguard, vibrates and loops
 * the ringtone, and the presenter, posted as a Runnable, ends all of that through stopAlarm 10
 * seconds later.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivity;
import com.zaldefen.ulifeplus.util.AlarmTypeUtils;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;
import debug.log.util.core.Logger;
import app.platform.entity.DeviceEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NotificationDetailPresenter extends BasePresenter<NotificationDetailView> implements Runnable {

    /**
     * Message currently on screen; it is cleared and then reassigned at the start of every
     * showNotification call.
     */
    public PushMessage pushMessage;
    /**
     * Set only by openPushMessage once the device is found in the device list, so playAlarmVideo
     * treats an empty value as an unknown device.
     */
    protected String deviceId2;
    /**
     * Kept so that onPlatResult can replay showNotification with the same type after the device
     * list has been refreshed.
     */
    private int notifyType;
    PowerManager.WakeLock wakeLock;
    KeyguardManager.KeyguardLock keyguardLock;
    Vibrator vibrator;
    MediaPlayer mediaPlayer;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * presenter; it schedules this presenter's run() to end the alarm.
     */
    Handler handler7 = new Handler();


    /**
     * Starts the alarm only when type is 11 and alarmType is 22; any other pair calls stopAlarm
     * instead. Resources are created lazily and kept in fields so that a repeated call reuses them
     * and stopAlarm can release them.
     */
    private void startAlarm(int type, int alarmType) {
        // Drops any pending stop, so a new alarm gets a fresh 10 second window instead of being
        // cut short by an earlier one.
        handler7.removeCallbacks(this);
        if (22 == alarmType && 11 == type) {
            if (keyguardLock == null) {
                wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            }
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }

            if (keyguardLock == null) {
                keyguardLock = ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("unLock");
            }
            keyguardLock.disableKeyguard();

            // With repeat index 0, the pattern loops until cancel: wait 1000 ms, vibrate 1000 ms,
            // wait 1000 ms, vibrate 1000 ms, then start over.
            long pattern[] = {1000, 1000, 1000, 1000};
            if (vibrator == null) {
                vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(pattern, 0);
            } else if (vibrator.hasVibrator()) {
                vibrator.vibrate(pattern, 0);
            }

            try {
                if (mediaPlayer == null) {
                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(activity, uri);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    mediaPlayer.setLooping(true);
                }

                // prepare and start run only when the player is not already playing, so a second
                // alarm while ringing does not restart the looped ringtone.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 10 * 1000 ms = 10 s; after that, run() calls stopAlarm.
            handler7.postDelayed(this, 10 * 1000);
        } else {
            stopAlarm();
        }
    }


    @Override
    public void onDevResult(String devId, DevResult result) {

    }


    /**
     * Opens the message only if its uid is in the cached device list; otherwise it deletes the
     * stored message and shows a toast with the message name.
     */
    private void openPushMessage(PushMessage m_pushMessage) {
        Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> dismissLoading");
        hideLoading();

        if (isDeviceExist(m_pushMessage.uid)) {
            if (!m_pushMessage.isRead) {
                m_pushMessage.isRead = true;
                DataModule.getInstance().updateMessage(m_pushMessage, false);
            }
            deviceId2 = m_pushMessage.uid;
            Device device = DeviceManager.getInstance().findDevice(m_pushMessage.uid);

            // Device types 3 and 4 hand the view the record directory for the device uid.
            if (device.deviceType == 4 || device.deviceType == 3 || device.deviceType == 3) {
                view.openDeviceVideo(FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, device.deviceUid));
            } else if (device.deviceType == 2) {
                // For type 2 the directory key is the uid with "0" appended, so uid "ABC" looks in
                // the directory for "ABC0".
                String uid = device.deviceUid + "0";
                view.openDeviceVideo(FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, uid));
            } else {
                String recBaseDir;
                Uri uri;
                boolean notFound;
                long fileLastModified;
                // A URL containing either checked substring is played directly from the network,
                // with the retry flag off and a zero timestamp.
                if (m_pushMessage.url.contains("aliyun") || m_pushMessage.url.contains("oss")) {
                    uri = Uri.parse(m_pushMessage.url);
                    notFound = false;
                    fileLastModified = 0L;
                } else {
                    recBaseDir = FileUtils.getRecordDir(UlifeplusApp.instance.userInfo.userName, deviceId2);
                    File file = new File(recBaseDir);
                    // With no local record directory, the method returns without telling the view
                    // anything.
                    if (!file.exists()) {
                        return;
                    }

                    uri = Uri.fromFile(file);
                    // The local file is passed with the retry flag on and its last-modified time
                    // as the creation time.
                    notFound = true;
                    fileLastModified = file.lastModified();
                }

                view.playVideo(uri, notFound, fileLastModified, false);
            }

        } else {
            DataModule.getInstance().deleteMessage(m_pushMessage);
            showToast(activity.getString(R.string.this_device_is_not_detected)
                    + m_pushMessage.name);
        }
    }


    /**
     * A null message only clears pushMessage and deviceId2. An unknown device skips the info,
     * humidity display and alarm, and goes straight to openPushMessage when a user is logged in.
     */
    public void showNotification(int type1, PushMessage _pushMessage) {
        pushMessage = null;
        deviceId2 = null;
        if (_pushMessage != null) {
            restartLoading();
            pushMessage = _pushMessage;
            notifyType = type1;
            String alarmTypeStr = AlarmTypeUtils.getAlarmTypeText(activity, pushMessage.alarmType);
            long ts = pushMessage.tsDisplay;
            // tsDisplay is taken as epoch milliseconds and formatted in the default locale and
            // time zone.
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ts));
            Device device = DeviceManager.getInstance().findDevice(pushMessage.uid);

            if (device == null) {
                // When checkUserIsOnline returns false, the login chain has started, and
                // onPlatResult calls this method again after the device list arrives.
                if (checkUserIsOnline()) {
                    openPushMessage(_pushMessage);
                }

                return;
            }
            String deviceName = device == null ? _pushMessage.name : device.deviceName;
            String comeFrom = String.format(activity.getString(R.string.come_from), deviceName);
            view.showNotificationInfo(alarmTypeStr, timeStr, comeFrom);
            view.showHumiture(_pushMessage.humitureValue, _pushMessage.alarmType);
            if (checkUserIsOnline()) {
                openPushMessage(_pushMessage);
            }

            startAlarm(type1, _pushMessage.alarmType);
        }
    }

    /**
     * Steps through the login chain: the address result leads to a stored-token login, a login
     * result leads to a device-list request, and the device list leads to a replay of
     * showNotification. An address failure finishes the activity, a login failure goes to the
     * login screen, and a device-list failure only shows a toast.
     */
    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int errCode = result.getResponseCode();
        GetDeviceListResult listResult = null;
        if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
            if (errCode == 0) {
                loginWithStoredToken();
            } else {
                hideLoading();
                showToast(ErrorMessages.getMessage(errCode));
                activity.finish();
            }
        } else if (PlatResult.PlatCmd.login == cmd) {
            if (errCode == 0) {
                connectionRegistry.getDeviceList();
            } else {
                hideLoading();
                showToast(ErrorMessages.getMessage(errCode));
                startActivityAndFinish(LoginActivityCM.class);
            }
        } else if (PlatResult.PlatCmd.getDeviceList == cmd) {
            hideLoading();
            if (errCode == 0) {
                listResult = (GetDeviceListResult) result;
                List<DeviceEntity> entity = listResult.getDeviceEntityList();
                // Replaces the cached devices before the replay, so that findDevice and
                // isDeviceExist can see the device named in the message.
                DeviceManager.getInstance().updateDevices(AppUtils.convertDevices(entity));
                showNotification(notifyType, pushMessage);
            } else {
                showToast(ErrorMessages.getMessage(errCode));
            }
        }
    }

    /**
     * When alarmConfig is true, only the device dialog is shown; otherwise a playback screen is
     * picked by device type. In both cases the activity finishes once the device is found.
     */
    public void playAlarmVideo(boolean alarmConfig) {
        Device device;
        // An empty deviceId2 means openPushMessage never confirmed the device; pushMessage must be
        // non-null here because its name goes into the toast.
        if(TextUtils.isEmpty(this.deviceId2)) {
            this.showToast(this.activity.getString(R.string.this_device_is_not_detected) + this.pushMessage.name);
        } else {
            device = DeviceManager.getInstance().findDevice(this.deviceId2);
            //当设备为空时候弹提示框
            if(device == null) {
                ToastUtils.showToastText(this.activity, this.activity.getString(R.string.error_code_10093), 0);
                return;
            }
            if(alarmConfig) {
                this.view.showDeviceDialog(device);
            } else {
                switch(device.deviceType) {
                    case 2:
                        NvrFourActivity.launch(this.activity, device.deviceUid, device.deviceName, device.isPlatDevOnline());
                        break;
                    case 3:
                        VrPlayActivity.start(this.activity, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
                        break;
                    case 4:
                        VrPlayActivity.start(this.activity, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
                        break;
                    default:
                        // Recorded playback is used only when the alarm type is not 22 and the
                        // device supports cloud or TF storage; anything else opens live
                        // PlayActivity.
                        if (22 != pushMessage.alarmType && (device.isSuportCloud || device.isSupportTF)) {
                            boolean hasNoCloud = !device.isSuportCloud;
                            boolean hasNoTFCard = !device.isSupportTF;
                            // True when exactly one of cloud and TF is supported. For example,
                            // cloud only gives hasNoCloud=false and hasNoTFCard=true, so this is
                            // true and the storage argument passed is 0.
                            boolean tfMismathcCloud = !(hasNoCloud == hasNoTFCard);
                            if (20 != UlifeplusApp.userType && 9 != UlifeplusApp.userType) {
                                Activity pushCamera = this.activity;
                                PushMessage localPush = this.pushMessage;
                                // tsDisplay / 1000 turns milliseconds into seconds, so
                                // 1700000000000 becomes 1700000000.
                                CloudPlayActivity.start(pushCamera, localPush.uid, localPush.channel, 2, hasNoCloud ? 1 : 0, false, tfMismathcCloud, localPush.tsDisplay / 1000L);
                            } else {
                                TFPlayActivity.launchFromContext(this.activity, device.deviceUid, 0, this.pushMessage.tsDisplay / 1000L, 1);
                            }
                        } else {
                            PlayActivity.start(this.activity, device.deviceUid);
                        }
                }
            }
            this.activity.finish();
        }

    }

    /**
     * Linear scan with exact string equality on deviceUid. An empty or null device list gives
     * false. A null uid throws once a device is reached, because equals is called on uid.
     */
    public boolean isDeviceExist(String uid) {
        Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> deviceId=" + uid);
        List<Device> devices = DeviceManager.getInstance().getDevices();
        if (devices != null && devices.size() > 0) {
            Iterator iterator = devices.iterator();

            while (iterator.hasNext()) {
                Device d = (Device) iterator.next();
                Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> device=" + d.toString());
                if (uid.equals(d.deviceUid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Any missing token, user name or token time sends the user to the login screen. So does the
     * NEED_LOGIN flag, which counts as set when it has never been stored.
     */
    public void loginWithStoredToken() {
        String storedToken = PreferenceUtils.getString(PrefKey.TOKEN, "");
        String storedUsername = PreferenceUtils.getString(PrefKey.USER_NAME, "");
        String tokenValidityTimeAsString = PreferenceUtils.getString(PrefKey.TOKEN_TIME, "");
        String region = PreferenceUtils.getString(PrefKey.REGION, "");
        boolean checkExpire = PreferenceUtils.getBoolean(PrefKey.NEED_LOGIN, true);
        if (checkExpire || TextUtils.isEmpty(storedToken) || TextUtils.isEmpty(storedUsername) || TextUtils.isEmpty(tokenValidityTimeAsString)) {
            startActivityAndFinish(LoginActivityCM.class);
            return;
        }

        // The token time must be a decimal long, or parseLong throws; once padded, it is the key
        // for both decryptions.
        long tokenValidityTime = Long.parseLong(tokenValidityTimeAsString);
        String token = CryptoUtils.decryptAesSafe(storedToken, CryptoUtils.padLong(tokenValidityTime));
        // The user name is stored encrypted with the same time key.
        String userName = CryptoUtils.decryptAesSafe(storedUsername, CryptoUtils.padLong(tokenValidityTime));

        // The token holds the stored (already encrypted) password, so it goes out unencrypted.
        connectionRegistry.login(userName, token, region, false);
        return;

    }

    /**
     * Returns true only when user info is present. Otherwise it shows loading and requests the
     * address, and the answer comes back through onPlatResult.
     */
    public boolean checkUserIsOnline() {
        if (UlifeplusApp.instance.userInfo == null) {
            Logger.log("NotificationDetailPresenter", "checkUserIsOnline >>> appGetBSAddress");
            restartLoading();
            connectionRegistry.appGetBSAddress();
            return false;
        } else {
            Logger.log("NotificationDetailPresenter", "UlifeplusApp.app.userInfo !=NULL");
            return true;
        }
    }

    /**
     * Each resource is released on its own and its field is nulled even if the release throws, so
     * the next startAlarm builds fresh objects. Calling this twice is harmless because of the null
     * checks.
     */
    public void stopAlarm() {
        if (keyguardLock != null) {
            try {
                keyguardLock.reenableKeyguard();
                keyguardLock = null;
            } catch (Exception e) {
                e.printStackTrace();
                keyguardLock = null;
            }

        }
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (Exception e) {
                e.printStackTrace();
                wakeLock = null;
            }

        }
        if (vibrator != null) {
            try {
                vibrator.cancel();
                vibrator = null;
            } catch (Exception e) {
                e.printStackTrace();
                vibrator = null;
            }

        }
        try {
            if (mediaPlayer != null) {
                // The player is stopped only while playing, then always released.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer = null;
        }
    }

    @Override
    public void run() {
        stopAlarm();
        if (activity != null && !activity.isFinishing()) {
        }

    }

}
