/*
 * Validates a password change and sends it through connectionRegistry, then reports the server's
 * reply. savePassword runs checkInput first, and only if that passes does it start loading and
 * send the request. onPlatResult ignores every command except modifyUserPassword, and for that
 * command it toasts either success or the mapped error.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PasswordValidator;
import com.livezon.anygate.R;

public class ModifyPswPresenter extends BasePresenter<Object> {

    @Override
    public void onDevResult(String uuid, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        // Any other result passes without touching loading, so an unrelated reply does not end
        // this screen's loading indicator.
        if (PlatResult.PlatCmd.modifyUserPassword == platCmd) {
            hideLoading();
            if (responseCode == 0) {
                showToast((CharSequence) activity.getString(R.string.modify_success));
                // For any userType other than 20, a successful change also calls logout with the
                // activity and false.
                if (20 != UlifeplusApp.userType) {
                    connectionRegistry.logout(activity, false);
                }
            } else {
                showToast((CharSequence) ErrorMessages.getMessage(responseCode));
            }

        }
    }


    /**
     * Rules are checked in order, and only the first one that fails is toasted. For example, new
     * "abc" with confirm "abd" reports the mismatch rather than the length, while a matching
     * 17-character pair reports that it is too long.
     */
    public boolean checkInput(String oldPwd, String newPwd, String confirmPwd) {
        String tip;
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            tip = activity.getString(R.string.psw_is_empty);
        } else if (!TextUtils.equals(newPwd, confirmPwd)) {
            tip = activity.getString(R.string.psw_bu_yi_zhi);
        } else if (newPwd.length() < 8) {
            tip = activity.getString(R.string.psw_is_short);
        } else if (newPwd.length() > 16) {
            tip = activity.getString(R.string.psw_is_long);
        } else if (!PasswordValidator.checkPasswordStrength(newPwd, 2)) {
            tip = activity.getString(R.string.password_format_error_tip);
        } else {
            return true;
        }
        showToast((CharSequence) tip);
        return false;
    }

    public void savePassword(String oldPsw, String newPsw, String newPswAgain) {
        if (checkInput(oldPsw, newPsw, newPswAgain)) {
            restartLoading();
            // Loading stays on until onPlatResult receives modifyUserPassword.
            connectionRegistry.modifyUserPassword(oldPsw, newPsw, true);
        }
    }

    public boolean checkOldPassword(String oldPsw) {

        return true;
    }


}
