/*
 * Drives the splash flow. start fetches the BS address if it is not yet known, and checkVersion
 * then chooses between the guide and auto-login. onPlatResult handles the replies to the address,
 * login and device-list requests. A successful login opens the main screen; when both
 * jumpToBackPlay and a push message are set, it first loads the device list and then opens
 * playback for the pushed device. Every failure that reaches the end of onPlatResult calls
 * view.onLoginFailed, which sends the user to login.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.text.TextUtils;

import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.device.DeviceManager;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;

import app.platform.entity.DeviceEntity;

import debug.log.util.core.Logger;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashView> {
    /**
     * Set only by checkVersion.
     */
    boolean bsReady;
    /**
     * Set by SplashActivity from intent extras before start runs.
     */
    protected boolean jumpToBackPlay = false;
    protected PushMessage pushMessage;

    public void checkVersion(boolean isBSReady) {
        int versionCode = AppUtils.getAppVersionCode(activity);
        // Defaults to -1 when nothing was saved, so a fresh install never matches and shows the
        // guide.
        int savedVersionCode = PreferenceUtils.get(PrefKey.VERSION_CODE, -1);
        Logger.d("SplashPresenter", "versionCode=" + versionCode);
        Logger.d("SplashPresenter", "savedVersionCode=" + savedVersionCode);
        // Stored for autoLogin, which refuses auto-login while this is false.
        bsReady = isBSReady;
        // Any mismatch, including a lower installed version, shows the guide; the guide's
        // finishGuide then stores the current code.
        if (versionCode != savedVersionCode) {
            view.showUserGuide();
        } else {
            autoLogin();
        }
    }

    public void autoLogin() {
        String account = PreferenceUtils.get(PrefKey.USER_NAME, "");
        String password = PreferenceUtils.get(PrefKey.PASSWORD, "");
        String token_time = PreferenceUtils.get(PrefKey.TOKEN_TIME, "");
        String userid = PreferenceUtils.get(PrefKey.USER_ID, "");
        boolean autoLogin = PreferenceUtils.get(PrefKey.REMEMBER_ME, false);

        // Requires remember-me, BS readiness, and a non-empty account, password and token time;
        // the user id may be empty.
        if (autoLogin && bsReady &&
                !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(token_time)) {
            // The stored account is decrypted with a key built from the token time, so token_time
            // must parse as a long or parseLong throws; the password is passed on as stored.
            account = CryptoUtils.decryptAesSafe(account, CryptoUtils.padLong(Long.parseLong(token_time)));
            // The loading indicator stays up until a branch of onPlatResult hides it.
            restartLoading();
            // The reply comes back through onPlatResult with the login command.
            connectionRegistry.login(account, password, userid, false);
        } else {
            view.showLogin();
        }
    }

    @Override
    public void onDevResult(String did, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {
        final PlatCmd platCmd = result.getPlatCmd();
        final int responseCode = result.getResponseCode();
        // On success the address reply goes on to checkVersion(true); on failure it shows a toast
        // and falls through to onLoginFailed.
        if (PlatCmd.appGetBSAddress == platCmd) {
            if (responseCode == 0) {
                checkVersion(true);
                return;
            }
            showToast(ErrorMessages.getMessage(responseCode));
        } else if (PlatCmd.login == platCmd) {
            if (responseCode == 0) {
                LoginResult loginResult = (LoginResult) result;
                // The token is stored under a literal key rather than a PrefKey.
                PreferenceUtils.put("loginToken", loginResult.token);
                // On this path loading stays visible across the device-list request, and the
                // success branch below never hides it.
                if (jumpToBackPlay && null != pushMessage) {
                    connectionRegistry.getDeviceList();
                } else {
                    hideLoading();
                    startActivityAndFinish(MainActivityCM.class);
                }
                return;
            }
            hideLoading();
            showToast(ErrorMessages.getMessage(responseCode));
        } else {
            // Any other command, or a device list that arrives when no jump is pending, returns
            // without calling onLoginFailed.
            if (PlatCmd.getDeviceList != platCmd || !jumpToBackPlay || null == pushMessage) {
                return;
            }
            if (responseCode == 0) {
                GetDeviceListResult result2 = (GetDeviceListResult) result;
                List<DeviceEntity> deviceEntity = result2.getDeviceEntityList();
                // The device manager is refreshed before the pushed uid is looked up below.
                DeviceManager.getInstance().updateDevices(AppUtils.convertDevices(deviceEntity));
                // User type 20 goes to the main screen, 9 to TF range playback, and any other
                // value to cloud playback.
                if (20 == UlifeplusApp.userType) {
                    startActivityAndFinish(MainActivityCM.class);
                } else if (9 == UlifeplusApp.userType) {
                    // isHomeDevice is 1 when the pushed device does not support cloud, otherwise
                    // 0.
                    int isHomeDevice = !DeviceManager.getInstance().findDevice(pushMessage.uid).isSuportCloud ? 1 : 0;
                    // tsDisplay is divided by 1000 here; for example, tsDisplay 5,000,000 gives a
                    // range from 5000 to 5300.
                    TFPlayActivity.launchRange(activity, pushMessage.uid, pushMessage.channel, pushMessage.tsDisplay / 1000,
                            pushMessage.tsDisplay / 1000 + 300, isHomeDevice);
                } else {
                    // With tsDisplay 5,000,000, the last argument is 5000 + 7 = 5007.
                    CloudPlayActivity.start(activity, pushMessage.uid, pushMessage.channel, 2, 0, false,
                            false, pushMessage.tsDisplay / 1000 + 7);
                }
                activity.finish();
                return;
            }
            hideLoading();
        }

        // Reached on address failure, login failure and device-list failure.
        view.onLoginFailed(responseCode);
    }

    /**
     * Starts with the BS address: the version check runs once it is known.
     */
    public void start() {
        // The cached flag skips the request; otherwise the address reply arrives in onPlatResult
        // and calls checkVersion(true) from there.
        if (CloudModule.bsAddressReady) {
            checkVersion(true);
        } else {
            connectionRegistry.appGetBSAddress();
        }
    }
}
