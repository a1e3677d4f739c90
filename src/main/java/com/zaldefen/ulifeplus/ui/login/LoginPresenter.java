package com.zaldefen.ulifeplus.ui.login;

import android.text.TextUtils;

import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.cloud.CloudModule;
import com.zaldefen.ulifeplus.cloud.DataModule;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;

import debug.log.util.core.Logger;

/**
 * Logs in once the BS address is known, then stores what auto-login (splash), the message
 * database (DataModule) and the push re-login (notification screen) read back.
 */
public class LoginPresenter extends BasePresenter<LoginStateCallback> {
    /**
     * The third login argument; an empty one means the account is not a China mobile login.
     */
    static final String REGION = "";
    private String account;
    private String password;
    private boolean rememberMe;
    /**
     * Set when login was pressed before the BS address arrived; the address reply then logs in.
     */
    private boolean loginPending;
    private boolean bsRequested;

    /**
     * The account saved by sign-up or the last login, decrypted with the key from its save time.
     * Empty when none was saved.
     */
    public String getSavedAccount() {
        String encrypted = PreferenceUtils.getString(PrefKey.USER_NAME, "");
        String saveTime = PreferenceUtils.getString(PrefKey.TOKEN_TIME, "");
        if (TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(saveTime)) {
            return "";
        }
        try {
            String account = CryptoUtils.decryptAesSafe(encrypted, CryptoUtils.padLong(Long.parseLong(saveTime)));
            return account == null ? "" : account;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Asks for the BS address unless it is already known, so login can go out at once.
     */
    public void prepare() {
        if (!CloudModule.bsAddressReady && !bsRequested) {
            bsRequested = true;
            connectionRegistry.appGetBSAddress();
        }
    }

    public void login(String account, String password, boolean rememberMe) {
        if (!view.isReady()) {
            view.showError(activity.getString(com.livezon.anygate.R.string.login_input_tip));
            return;
        }
        this.account = account;
        this.password = password;
        this.rememberMe = rememberMe;
        view.setBusy(true);
        view.setLoading(true);
        if (CloudModule.bsAddressReady) {
            sendLogin();
        } else {
            loginPending = true;
            bsRequested = false;
            prepare();
        }
    }

    private void sendLogin() {
        loginPending = false;
        Logger.log("LoginPresenter", "login " + account);
        connectionRegistry.login(account, password, REGION, true);
    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        if (PlatCmd.appGetBSAddress == cmd) {
            bsRequested = false;
            if (!loginPending) {
                return;
            }
            if (code == 0) {
                sendLogin();
                return;
            }
            loginPending = false;
        } else if (PlatCmd.login == cmd) {
            if (TextUtils.isEmpty(account)) {
                // Not a login sent from this screen.
                return;
            }
            if (code == 0) {
                saveLogin((LoginResult) result);
                view.setLoading(false);
                startActivityAndFinish(MainActivityCM.class);
                return;
            }
        } else {
            return;
        }
        view.setLoading(false);
        view.setBusy(false);
        if (!view.canHandle(code)) {
            view.showError(ErrorMessages.getMessage(code));
        }
    }

    /**
     * The account, password and token are stored under one save time, from which the key of the
     * encrypted ones is made. Sign-up, splash, DataModule and the push screen read these keys.
     */
    private void saveLogin(LoginResult result) {
        long time = System.currentTimeMillis();
        String timeText = String.valueOf(time);
        String encryptedAccount = CryptoUtils.encryptAesSafe(account, CryptoUtils.padLong(time));
        String encryptedPassword = CloudModule.encryptPassword(password);
        PreferenceUtils.put("loginToken", result.token);
        PreferenceUtils.put(PrefKey.USER_NAME, encryptedAccount);
        PreferenceUtils.put(PrefKey.PASSWORD, encryptedPassword);
        PreferenceUtils.put(PrefKey.TOKEN_TIME, timeText);
        PreferenceUtils.put(PrefKey.USER_ID, account);
        PreferenceUtils.put(PrefKey.REMEMBER_ME, rememberMe);
        // The push screen logs in again with the stored password, unless auto-login is off.
        PreferenceUtils.put(PrefKey.TOKEN, CryptoUtils.encryptAesSafe(encryptedPassword, CryptoUtils.padLong(time)));
        PreferenceUtils.put(PrefKey.REGION, REGION);
        PreferenceUtils.put(PrefKey.NEED_LOGIN, !rememberMe);
        // The message database is per user: reopen it for this account.
        DataModule.releaseInstance();
        DataModule.getInstance();
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
    }
}
