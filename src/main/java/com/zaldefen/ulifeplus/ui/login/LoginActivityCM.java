/*
 * Login screen with views bound by ButterKnife. LoginStateCallback lets the caller check input
 * through isReady, toggle the button and the loading dialog, and show errors or messages. It also
 * sends network error codes to the network check. When SP_AGREE is unset, initData leaves for the
 * agreement page at once, so neither view setup nor presenter.prepare runs on that pass.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.constant.PrefKeys;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivity;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;

/**
 * Login screen. Until the user agreement has been accepted it opens the agreement page instead;
 * otherwise it fills in the saved account and links to sign-up, password reset and the network
 * check.
 */
public class LoginActivityCM extends BaseActivity<LoginPresenter> implements LoginStateCallback,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Each bound id must exist in the login layout for ButterKnife to bind it.
     */
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.cbox_remember)
    CheckBox mCboxRemember;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Set by CloudModule when the password was changed on another phone.
        if (intent.getBooleanExtra(PrefKeys.otherModifyKey, false)) {
            // Shown as a dialog with an OK button through showMessage.
            showMessage(getString(R.string.login_other_modify_tip));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The value defaults to false, so a first launch always goes to the agreement page.
        if (!PreferenceUtils.getBoolean("SP_AGREE", false)) {
            // WebPageActivity.agree stores SP_AGREE and opens this screen again.
            Intent intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("EXTRA_PAGE_TITLE", getString(R.string.user_agreement));
            intent.putExtra("EXTRA_URL", getString(R.string.user_agreement_url));
            intent.putExtra("EXTRA_LOCAL_URI", getString(R.string.local_uri));
            intent.putExtra("isShowAgree", true);
            startActivity(intent);
            // Finishing means that Back from the agreement page does not return to an unprepared
            // login screen.
            finish();
            return;
        }
        mBackImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.login_title);
        mEtAccount.setText(presenter.getSavedAccount());
        // Puts the caret after the saved account so typing appends to it.
        mEtAccount.setSelection(mEtAccount.getText().length());
        mCboxShowPwd.setOnCheckedChangeListener(this);
        presenter.prepare();
    }

    @OnClick({R.id.btn_login, R.id.tv_sign_up, R.id.tv_forget_pwd, R.id.tv_net_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The account is trimmed, but the password is taken exactly as typed, so spaces in
                // it count.
                presenter.login(AppUtils.getTrimmedText(mEtAccount), mEtPassword.getText().toString(),
                        mCboxRemember.isChecked());
                break;
            case R.id.tv_sign_up:
                startActivityWithFade(SignUpActivityCM.class);
                break;
            case R.id.tv_forget_pwd:
                startActivityWithFade(ForgetPwdActivity.class);
                break;
            case R.id.tv_net_check:
                startActivityWithFade(NetCheckActivity.class);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password in plain text; unchecked masks it. The caret is then put back
        // at the end.
        mEtPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    //region LoginStateCallback

    /**
     * Network failures open the network check, as sign-up does.
     */
    @Override
    public boolean canHandle(int resultCode) {
        // Codes -101 and -105 get a toast and the network check screen, and true tells the caller
        // the code is handled. Every other code returns false, leaving it to the caller.
        if (resultCode == -101 || resultCode == -105) {
            showToastRes(R.string.netcheck_nonet);
            startActivityWithFade(NetCheckActivity.class);
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // Returns the negation of AppUtils.hasEmptyText over the account and password fields.
        return !AppUtils.hasEmptyText(mEtAccount, mEtPassword);
    }

    @Override
    public void setBusy(boolean isBusy) {
        // Disabling the button while busy keeps a second tap from starting another login.
        mBtnLogin.setEnabled(!isBusy);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoadingDialog();
        } else {
            closeDialog();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Null or empty messages are dropped, so a failure without text shows no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    @Override
    public void showMessage(String message) {
        // The dialog is built on this activity, and its OK button only dismisses it.
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.notice)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
    //endregion LoginStateCallback
}
