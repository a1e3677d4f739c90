/*
 * Runs the forgotten-password screen: the user enters an account, asks for a verification code,
 * then submits the code with a new password typed twice. Button taps go to ForgetPwdPresenter,
 * which checks the input, sends the requests and calls onCodeSent once the server confirms the
 * code was sent. One shared text watcher keeps submit enabled only while all four fields are
 * filled. The same watcher keeps the get-code button disabled, resuming the countdown, for 60
 * seconds after a send, using the per-account send times the presenter stores in
 * PrefKeys.modifyTimes. CountDownTimerUtils reports back through onTick and onFinish.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.constant.PrefKeys;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.CountDownTimerUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements VerifyCodeListener,
        CountDownTimerUtils.CountDownListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtverifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.tv_verifyCodeTip)
    TextView mTvVerifyCodeTip;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.cbox_showPwd_again)
    CheckBox mCboxShowPwdAgain;

    /**
     * Lockout length read only by the text watcher; changing it does not change the 60 * 1000 that
     * onCodeSent passes to the timer.
     */
    long countdownSeconds = 60L;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.login_forget_password));
        // The same watcher instance goes on all four fields, so an edit in any of them rechecks
        // both buttons.
        mEtAccount.addTextChangedListener(textWatcher);
        mEtverifyCode.addTextChangedListener(textWatcher);
        // The phone input type brings up a phone keypad for the code field.
        mEtverifyCode.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtInputPwd.addTextChangedListener(textWatcher);
        mEtInputPwdAgain.addTextChangedListener(textWatcher);
        // When AppUtils.isSupportedLocale returns true, the get-code label is shrunk to the w_18px
        // dimension, given in pixels.
        if (AppUtils.isSupportedLocale()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }

        mCboxShowPwd.setOnCheckedChangeListener(this);
        mCboxShowPwdAgain.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @OnClick({R.id.back_img, R.id.btn_submit, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            // Fields are trimmed before they are passed; the presenter does its own format and
            // password checks and shows any error toast.
            case R.id.btn_submit:
                presenter.resetPassword(AppUtils.getTrimmedText(mEtAccount), AppUtils.getTrimmedText(mEtverifyCode),
                        AppUtils.getTrimmedText(mEtInputPwd), AppUtils.getTrimmedText(mEtInputPwdAgain));
                break;
            case R.id.btn_getVerifyCode:
                // The return value is ignored; a successful send is reported later when the
                // presenter calls onCodeSent.
                presenter.sendVerifyCode(AppUtils.getTrimmedText(mEtAccount), "");
                break;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks come every 1,000 ms; 42,300 ms left gives 42 by integer division, shown as "42s"
        // when is_voxx is set, otherwise as 42 followed by the re_get_verify_code_tip text.
        if (getResources().getBoolean(R.bool.is_voxx)) {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + "s");
        } else {
            // For userType 20 the label keeps its text during the countdown.
            if (UlifeplusApp.userType != 20) {
                mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + getString(R.string.re_get_verify_code_tip));
            }
        }
    }

    /**
     * Called by ForgetPwdPresenter after a successful getVerifyCode result; if the account field
     * is now empty, nothing changes and the button stays enabled.
     */
    @Override
    public void onCodeSent() {
        String account = AppUtils.getTrimmedText(mEtAccount);
        if (!TextUtils.isEmpty(account)) {
            mBtnGetVerifyCode.setEnabled(false);
            // A 60,000 ms countdown with 1,000 ms ticks; onTick updates the label and onFinish
            // enables the button again.
            CountDownTimerUtils.start(60 * 1000, 1000, this);
            String formatStr = getResources().getString(R.string.send_verify_code_success_tip);
            // The format gets the presenter's account type name (phone, email or empty) and the
            // account itself.
            String strTip = String.format(formatStr, presenter.getAccountTypeName(account), account);
            mTvVerifyCodeTip.setText(strTip);
            ToastUtils.showRepeatingToast(this, strTip, 5000, Gravity.CENTER);
        }
    }

    @Override
    public void onFinish() {
        // Puts back the default label and enables the button when the countdown ends.
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setEnabled(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // etPwd stays null for any other checkbox id, which skips the cursor move below.
        EditText etPwd = null;
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                mEtInputPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etPwd = mEtInputPwd;
                break;
            case R.id.cbox_showPwd_again:
                mEtInputPwdAgain.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etPwd = mEtInputPwdAgain;
                break;
        }
        if (etPwd != null) {
            // Moves the caret to the end after the display change, so new typing follows the
            // existing characters.
            etPwd.setSelection(etPwd.getText().length());
        }
    }

    /**
     * Created when the activity is constructed, before initData attaches it to the fields.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 判断发送验证码按钮是否显示可点击状态
            EditText etAccount = ForgetPwdActivity.this.mEtAccount;
            String account = AppUtils.getTrimmedText(etAccount);
            // modifyTimes maps an account to the time the presenter recorded a successful code
            // send; an account with no entry enables the button.
            if (PrefKeys.modifyTimes.keySet().contains(account)) {
                long timeMillis = System.currentTimeMillis();
                long elapsedTimeMillis = timeMillis - PrefKeys.modifyTimes.get(account);
                // For example, a send 20,000 ms ago gives 20,000 < 60,000: the button is disabled
                // and the timer restarts with 40,000 ms left. At 60,000 ms or more it is enabled.
                if (elapsedTimeMillis < countdownSeconds * 1000) {
                    mBtnGetVerifyCode.setEnabled(false);
                    // 续计时
                    long leftTime = countdownSeconds * 1000 - elapsedTimeMillis;
                    // This runs on every edit of any watched field while the lockout lasts,
                    // calling start again each time with the recomputed time left.
                    CountDownTimerUtils.start(leftTime, 1000, ForgetPwdActivity.this);
                } else {
                    mBtnGetVerifyCode.setEnabled(true);
                }
            } else {
                mBtnGetVerifyCode.setEnabled(true);
            }

            // 判断提交按钮是否显示可点击状态
            if (AppUtils.hasEmptyText(new TextView[]{mEtAccount, mEtverifyCode, mEtInputPwd, mEtInputPwdAgain})) {
                ForgetPwdActivity.this.mBtnSubmit.setEnabled(false);
            } else {
                ForgetPwdActivity.this.mBtnSubmit.setEnabled(true);
            }
        }
    };
}
