/*
 * Validates sign-up input for SignUpView, sends verify-code and register requests through
 * connectionRegistry, and handles the platform's replies in onPlatResult. sendVerifyCode and
 * signUp classify the account in the same order. First comes a phone pattern, used when the
 * service is enabled. Next is an email pattern limited to 4–63 characters. Last, when the service
 * is enabled and serverType is not 102, any other account of up to 16 characters is treated like a
 * phone number. The account field links each request to its reply.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.constant.PrefKeys;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PasswordValidator;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;
import app.platform.ServerConfig;
import debug.log.util.core.Logger;

public class SignUpPresenter extends BasePresenter<SignUpView> {
    /**
     * Set when a verify-code or register request goes out. The result handler reads it for both commands.
     */
    String account;
    /**
     * Time in milliseconds of the last verify-code request that allowRequest let through; starting
     * at 0 lets the first request pass.
     */
    private long lastRequestTime = 0;

    /**
     * When throttled it returns false and changes nothing; otherwise it disables the verify-code
     * button until onPlatResult re-enables it on failure or starts the countdown on success.
     */
    private boolean requestVerifyCode(int accType, String account, int flag, String countryCode) {
        if (!allowRequest()) {
            return false;
        }
        this.account = account;
        view.setVerifyCodeEnabled(false);
        return connectionRegistry.getVerifyCode(accType, account, flag, countryCode);
    }

    /**
     * Not throttled, unlike requestVerifyCode; onPlatResult hides the loading shown here as soon
     * as any result arrives.
     */
    private boolean doRegister(int accType, String account,
                               String password, String phone, String email, String countryCode, String verifyCode) {
        restartLoading();
        this.account = account;
        return connectionRegistry.register(accType, account, password, phone, email, countryCode, verifyCode, true);
    }

    /**
     * Mismatch is checked first, so a mismatched pair reports only that tip even when the password
     * would also fail the level-2 strength check.
     */
    private boolean checkPasswords(String password, String confirmPassword) {
        if (!password.equals(confirmPassword)) {
            showToast(activity.getString(R.string.sign_up_input_password_again_error_tip));
            return false;
        }
        if (!PasswordValidator.checkPasswordStrength(password, 2)) {
            showToast(activity.getString(R.string.password_format_error_tip));
            return false;
        }
        return true;
    }

    // Lets a request through at most once every 2 seconds
    private boolean allowRequest() {
        // Example: a request let through at 10000 ms blocks a call at 11500 ms (1500 is not over
        // 2000); lastRequestTime changes only when a call passes, so a call at 12001 ms goes
        // through.
        long now = System.currentTimeMillis();
        long dur = now - lastRequestTime;
        if (dur > 2000) {
            lastRequestTime = now;
            return true;
        }
        return false;
    }

    /**
     * onClickListeners must have at least as many entries as agreements. With two agreements the
     * result is tip, first, and, second; with an empty array it is just the tip.
     */
    public SpannableStringBuilder buildAgreementText(String[] agreements, View.OnClickListener[] onClickListeners) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String tip = activity.getResources().getString(R.string.sign_up_agreements_tip);
        String and = activity.getResources().getString(R.string.and);
        spannableStringBuilder.append(tip);
        for (int i = 0; i < agreements.length; i++) {
            // Lowercasing writes back into the caller's array.
            if (UlifeplusApp.userType != 20) {
                agreements[i] = agreements[i].toLowerCase();
            }
            spannableStringBuilder.append(AppUtils.createClickableText(activity, agreements[i], onClickListeners[i]));
            if (i < agreements.length - 1)
                spannableStringBuilder.append(and);
        }
        return spannableStringBuilder;
    }

    @Override
    public void onPlatResult(PlatResult result) {
        hideLoading();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        final int errorCode = result.getResponseCode();
        // For getVerifyCode and regist, successes return early and failures fall through to the
        // shared error toast and onSignUpFailed at the end; any other command is ignored.
        if (PlatResult.PlatCmd.getVerifyCode == cmd) {
            if (errorCode != 0) {
                view.setVerifyCodeEnabled(true);
            } else {
                view.startCountdown();
                // Records when a code was sent, keyed by the account saved in requestVerifyCode.
                PrefKeys.modifyTimes.put(account, System.currentTimeMillis());
                return;
            }
        } else if (PlatResult.PlatCmd.regist == cmd) {
            if (errorCode == 0) {
                showToast(activity.getString(R.string.sign_up_sign_up_success));
                long currentTime = System.currentTimeMillis();
                // The key is built from the save time, and TOKEN_TIME stores that same time. Both
                // must be written together for the account to be read back.
                String key = CryptoUtils.padLong(currentTime);
                String encrypted = CryptoUtils.encryptAesSafe(account, key);
                PreferenceUtils.put(PreferenceUtils.PrefKey.USER_NAME, encrypted);
                // The password entry is emptied and REMEMBER_ME is turned off, so no password from
                // this sign-up is kept.
                PreferenceUtils.put(PreferenceUtils.PrefKey.PASSWORD, "");
                PreferenceUtils.put(PreferenceUtils.PrefKey.TOKEN_TIME, String.valueOf(currentTime));
                PreferenceUtils.put(PreferenceUtils.PrefKey.REMEMBER_ME, false);
                startActivityAndFinish(LoginActivityCM.class);
                return;
            }
        } else {
            return;
        }
        showToast(ErrorMessages.getMessage(errorCode));
        view.onSignUpFailed(errorCode);
    }

    @Override
    public void onDevResult(String string, DevResult result) {
    }

    /**
     * Returns false after a toast when the account is empty or matches no accepted form, and
     * returns false without a toast when allowRequest throttles the call.
     */
    public boolean sendVerifyCode(String account, String countryCode) {
        if (TextUtils.isEmpty(account)) {
            showToast(activity.getString(R.string.sign_up_input_phone_number_or_email));
            return false;
        }
        // The phone pattern takes 11 digits starting with 1; for example 13812345678 matches the
        // 13 prefix followed by eight digits.
        if (UlifeplusApp.instance.isServiceEnabled && PasswordValidator.matchesPattern(
                "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            return requestVerifyCode(3, account, 1, countryCode);
        }
        if (PasswordValidator.matchesPattern(
                "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            // An address that matches the pattern still fails when it is shorter than 4 or longer
            // than 63 characters.
            if (account.length() < 4 || account.length() > 63) {
                showToast(activity.getString(R.string.account_format_error_tip));
                Logger.log("SignUpPresenter", "sendVerifyCode >>> ! " + activity.getString(R.string.account_format_error_tip));
                return false;
            }
            return requestVerifyCode(2, account, 1, countryCode);
        } else {
            // Reached by anything that is not a valid email; for example, a 16-character account
            // is sent here, while a 17-character one gets the error toast.
            if (UlifeplusApp.instance.isServiceEnabled && ServerConfig.serverType != 102
                    && account.length() <= 16) {
                return requestVerifyCode(3, account, 1, countryCode);
            }
            showToast(activity.getString(R.string.account_format_error_tip));
            Logger.log("SignUpPresenter", "sendVerifyCode >>> !! " + activity.getString(R.string.account_format_error_tip));
            return false;
        }
    }

    /**
     * Classifies the account in the same way as sendVerifyCode but calls checkPasswords inside
     * each accepted branch, so an unacceptable account is reported before any password problem.
     * Mode 3 fills phone and mode 2 fills email, and the other field stays empty.
     */
    public boolean signUp(String account, String countryCode,
                          String password, String confirmPassword, String verifyCode) {
        String phone = "";
        String email = "";
        int mode = 0;
        if (UlifeplusApp.instance.isServiceEnabled && PasswordValidator.matchesPattern(
                "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            if (!checkPasswords(password, confirmPassword)) {
                return false;
            }
            mode = 3;
            phone = account;
        } else if (PasswordValidator.matchesPattern(
                "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            if (account.length() >= 4 && account.length() <= 63) {
                if (!checkPasswords(password, confirmPassword)) {
                    return false;
                }
                mode = 2;
                email = account;
            } else {
                showToast(activity.getString(R.string.account_format_error_tip));
                Logger.log("SignUpPresenter", "signUp >>> ! " + activity.getString(R.string.account_format_error_tip));
                return false;
            }
        } else if (UlifeplusApp.instance.isServiceEnabled && ServerConfig.serverType != 102
                && account.length() <= 16) {
            if (!checkPasswords(password, confirmPassword)) {
                return false;
            }
            mode = 3;
            phone = account;
        } else {
            showToast(activity.getString(R.string.account_format_error_tip));
            Logger.log("SignUpPresenter", "signUp >>> !! " + activity.getString(R.string.account_format_error_tip));
            return false;
        }
        return doRegister(mode, account, password, phone, email, countryCode, verifyCode);
    }

    /**
     * Uses only the first two checks of sendVerifyCode. The email length limit is not applied, and
     * accounts accepted through the 16-character fallback get an empty string.
     */
    public String getAccountTypeLabel(String account) {
        if (UlifeplusApp.instance.isServiceEnabled && PasswordValidator.matchesPattern(
                "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            return activity.getString(R.string.phone);
        }
        if (PasswordValidator.matchesPattern(
                "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            return activity.getString(R.string.email);
        }
        return "";
    }

}
