/*
 * Checks input from the forgotten-password screen and sends verification-code and password-reset
 * requests through connectionRegistry. sendVerifyCode and resetPassword sort the account the same
 * way. A REGEX_CM_PHONE number goes through while isServiceEnabled is set; failing that, an email
 * of 4 to 81 characters; failing that, a number of at most 16 characters, allowed only when
 * isServiceEnabled is set and serverType is not 102. Results arrive later in onPlatResult. It
 * notifies the VerifyCodeListener view, stores the per-account send time in PrefKeys.modifyTimes
 * for the activity's countdown, or hands off to the login screen after a reset.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.constant.PrefKeys;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PasswordValidator;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.livezon.anygate.R;

import app.platform.ServerConfig;
import debug.log.util.core.Logger;

public class ForgetPwdPresenter extends BasePresenter<VerifyCodeListener> {

    /**
     * Matches exactly 11 characters: a three-character prefix from the listed alternatives, then
     * eight digits; 13812345678 matches through 13[0-9].
     */
    private static final String REGEX_CM_PHONE =
            "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$";
    /**
     * Ends with one or more dot-terminated domain labels of letters and digits, each with at most
     * one inner hyphen, and a final label of at least two letters.
     */
    private static final String REGEX_EMAIL =
            "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * Time of the last verify-code request that passed allowRequest; 0 lets the first request
     * through.
     */
    private long lastRequestTime = 0;
    /**
     * Account of the latest verify-code request; onPlatResult uses it as the modifyTimes key when
     * that request succeeds.
     */
    String lastAccount;

    @Override
    public void onPlatResult(PlatResult result) {
        // Loading is hidden for every result, including commands this presenter does not handle.
        hideLoading();
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        // A failed getVerifyCode or modifyPasswordByVerify falls through to the ErrorMessages
        // toast at the end; any other command returns without a toast.
        if (PlatResult.PlatCmd.getVerifyCode == platCmd) { // 获取验证码返回
            if (responseCode == 0) {
                // The view is told first, so onCodeSent starts the countdown; the stored time then
                // lets the activity's text watcher resume it for this account.
                view.onCodeSent();
                PrefKeys.modifyTimes.put(lastAccount, System.currentTimeMillis());
                return;
            }
        } else if (PlatResult.PlatCmd.modifyPasswordByVerify == platCmd) {
            if (responseCode == 0) {
                showToast(activity.getString(R.string.forget_pwd_reset_success));
                startActivityAndFinish(LoginActivityCM.class);
                return;
            }
        } else {
            return;
        }
        showToast(ErrorMessages.getMessage(responseCode));
    }

    @Override
    public void onDevResult(String cmd, DevResult result) {

    }

    /**
     * 请求获取验证码
     */
    private boolean requestVerifyCode(int accountType, String account, int verifyCodeTpye, String multilingual) {
        // A throttled request returns false with no toast; lastAccount is set before sending so
        // onPlatResult stores the time under this account.
        if (!allowRequest()) return false;
        lastAccount = account;
        return connectionRegistry.getVerifyCode(accountType, account, verifyCodeTpye, multilingual);
    }

    private boolean requestPasswordReset(int accountType, String account, String password, String verifyCode) {
        // Password resets are not throttled; they show loading, which onPlatResult hides.
        restartLoading();
        return connectionRegistry.modifyPasswordByVerify(accountType, account, password, verifyCode, true);
    }

    public boolean sendVerifyCode(String account, String language) {
        boolean isVerifyCodeSent = false;
        // An empty account is rejected with a toast before any pattern check.
        if (TextUtils.isEmpty(account)) {
            showToast(activity.getString(R.string.sign_up_input_phone_number_or_email));
            return isVerifyCodeSent;
        }
        // 中国手机号
        boolean chinaMobilePhoneNumber = PasswordValidator.matchesPattern(REGEX_CM_PHONE, account);
        // A REGEX_CM_PHONE number is sent as account type 3 only while isServiceEnabled is set;
        // otherwise it drops to the email and phone checks below.
        if (UlifeplusApp.instance.isServiceEnabled && chinaMobilePhoneNumber) { // 中国移动手机号
            isVerifyCodeSent = requestVerifyCode(3, account, 2, language);
        } else { // 普通手机号和邮箱
            boolean isMatchEmail = PasswordValidator.matchesPattern(REGEX_EMAIL, account);
            if (isMatchEmail) { // 邮箱
                // For example, an address that matches the pattern but has 82 characters gets the
                // format toast and no request.
                if (account.length() < 4 || account.length() > 81) {
                    showToast(activity.getString(R.string.username_format_error_tip));
                    Logger.log("ForgetPwdPresenter", "sendVerifyCode >>> ! " + activity.getString(R.string.username_format_error_tip));
                } else {
                    isVerifyCodeSent = requestVerifyCode(2, account, 2, language);
                }
            } else { // 普通手机号
                // With isServiceEnabled false, every non-email account ends here with the format
                // toast; a 17-character number is rejected even when it is set.
                if (!(UlifeplusApp.instance.isServiceEnabled && ServerConfig.serverType != 102
                        && account.length() <= 16)) {
                    showToast(activity.getString(R.string.username_format_error_tip));
                    Logger.log("ForgetPwdPresenter", "sendVerifyCode >>> !! " + activity.getString(R.string.username_format_error_tip));
                } else {
                    isVerifyCodeSent = requestVerifyCode(3, account, 2, language);
                }
            }
        }
        return isVerifyCodeSent;
    }

    public boolean resetPassword(String account, String verifyCode, String password, String passwordAgain) {
        boolean isSuccess = false;
        // 中国手机号
        boolean chinaMobilePhoneNumber = PasswordValidator.matchesPattern(REGEX_CM_PHONE, account);
        // The account routing matches sendVerifyCode, but nothing checks for an empty account; the
        // activity keeps submit disabled while any field is empty.
        if (UlifeplusApp.instance.isServiceEnabled && chinaMobilePhoneNumber) { // 中国移动手机号
            // Passwords are checked only after the account passes, so a bad account shows the
            // format toast and never a password toast.
            if (isPasswordValid(password, passwordAgain)) {
                isSuccess = requestPasswordReset(3, account, password, verifyCode);
            }
        } else { // 普通手机号和邮箱
            boolean isMatchEmail = PasswordValidator.matchesPattern(REGEX_EMAIL, account);
            if (isMatchEmail) { // 邮箱
                if (account.length() < 4 || account.length() > 81) {
                    showToast(activity.getString(R.string.username_format_error_tip));
                    Logger.log("ForgetPwdPresenter", "modifyPasswordByVerify >>> ! " + activity.getString(R.string.username_format_error_tip));
                } else {
                    if (isPasswordValid(password, passwordAgain)) {
                        isSuccess = requestPasswordReset(2, account, password, verifyCode);
                    }
                }
            } else { // 普通手机号
                if (!(UlifeplusApp.instance.isServiceEnabled && ServerConfig.serverType != 102
                        && account.length() <= 16)) {
                    showToast(activity.getString(R.string.username_format_error_tip));
                    Logger.log("ForgetPwdPresenter", "modifyPasswordByVerify >>> !! " + activity.getString(R.string.username_format_error_tip));
                } else {
                    if (isPasswordValid(password, passwordAgain)) {
                        isSuccess = requestPasswordReset(3, account, password, verifyCode);
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * Gives the phone or email label for the sent-code tip, and an empty string for accounts on
     * the plain phone-number path.
     */
    public String getAccountTypeName(String account) {
        String accountTip = "";
        // 中国手机号
        boolean chinaMobilePhoneNumber = PasswordValidator.matchesPattern(REGEX_CM_PHONE, account);
        if (UlifeplusApp.instance.isServiceEnabled && chinaMobilePhoneNumber) { // 中国移动手机号
            accountTip = activity.getString(R.string.phone);
        } else { // 普通手机号和邮箱
            boolean isMatchEmail = PasswordValidator.matchesPattern(REGEX_EMAIL, account);
            if (isMatchEmail) {   // 邮箱
                accountTip = activity.getString(R.string.email);
            }
        }
        return accountTip;
    }

    private boolean isPasswordValid(String password, String passwordAgain) {
        // Strength is checked before the match, so at most one toast appears; the argument 2 is
        // read by PasswordValidator.
        if (!PasswordValidator.checkPasswordStrength(password, 2)) {
            showToast(activity.getString(R.string.password_format_error_tip));
            return false;
        }
        if (!password.equals(passwordAgain)) {
            showToast(activity.getString(R.string.sign_up_input_password_again_error_tip));
            return false;
        }
        return true;
    }

    private boolean allowRequest() {
        boolean isAllowed;
        long currentRequestTime = System.currentTimeMillis();
        long requestIntervalTime = 2 * 1000;
        // More than 2,000 ms must pass. With the last request at 10,000 and a new one at 11,500,
        // the gap of 1,500 is refused and lastRequestTime stays as it was, so a retry at 12,001
        // passes.
        if (currentRequestTime - lastRequestTime > requestIntervalTime) {
            isAllowed = true;
            lastRequestTime = currentRequestTime;
        } else {
            isAllowed = false;
        }
        return isAllowed;
    }

}
