/*
 * Sign-up form with an account field, a verification code field and two password fields. One
 * shared TextWatcher on all four fields runs after each edit. It checks whether the get-code
 * button is still in its resend cooldown, using the start times in PrefKeys.modifyTimes, and
 * whether the sign-up button may be enabled. CountDownTimerUtils reports back through onTick and
 * onFinish to relabel and re-enable the get-code button. The presenter drives startCountdown and
 * setVerifyCodeEnabled. setupAgreementLinks and onSignUpFailed are the points that
 * SignUpActivityCM overrides.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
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
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.constant.PrefKeys;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.CountDownTimerUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.livezon.anygate.R;

public class SignUpActivity extends BaseActivity<SignUpPresenter> implements SignUpView,
        CountDownTimerUtils.CountDownListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.et_account)
    EditText mEtAccount;

    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;

    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;

    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;

    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;

    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;

    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;

    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;

    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;

    @BindView(R.id.cbox_showPwd_again)
    CheckBox mCboxShowPwdAgain;

    /**
     * 验证码重试倒计时, 单位s
     */
    long countdownSeconds = 60;

    @Override
    public void setVerifyCodeEnabled(boolean enabled) {
        mBtnGetVerifyCode.setEnabled(enabled);
    }

    @Override
    protected void handleIntent(Intent extras) {

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String account = AppUtils.getTrimmedText(mEtAccount);
            // 检测验证码重试间隔, 未按时禁用该按钮
            if (PrefKeys.modifyTimes.keySet().contains(account)) {
                long startTime = PrefKeys.modifyTimes.get(account);
                long lastTimeDuration = System.currentTimeMillis() - startTime;
                if (lastTimeDuration < countdownSeconds * 1000) {
                    mBtnGetVerifyCode.setEnabled(false);
                    CountDownTimerUtils.start(countdownSeconds * 1000- lastTimeDuration, 1000, SignUpActivity.this);
                } else {
                    mBtnGetVerifyCode.setEnabled(true);
                }
            } else {
                mBtnGetVerifyCode.setEnabled(true);
            }
            // Reads the checkbox directly, because text edits don't carry the agreement state.
            updateSignUpButton(mCboxReadAgreement.isChecked());
        }
    };

    private void updateSignUpButton(boolean isAgreed) {
        // Enabled only when the agreement is checked and none of the four fields is empty.
        if (isAgreed && !AppUtils.hasEmptyText(mEtAccount, mEtVerifyCode, mEtInputPwd, mEtInputPwdAgain)) {
            mBtnSignUp.setEnabled(true);
        } else {
            mBtnSignUp.setEnabled(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.sign_up_quick_sign_up));
        mEtAccount.addTextChangedListener(textWatcher);
        mEtVerifyCode.addTextChangedListener(textWatcher);
        mEtVerifyCode.setInputType(InputType.TYPE_CLASS_PHONE);

        mEtInputPwd.addTextChangedListener(textWatcher);
        mEtInputPwdAgain.addTextChangedListener(textWatcher);

        // The agreement text is built before LinkMovementMethod is set, which lets link spans in
        // it receive taps.
        setupAgreementLinks();

        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Ticking or unticking the agreement re-evaluates the sign-up button at once, without
        // waiting for a text edit.
        mCboxReadAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSignUpButton(isChecked);
            }
        });


        // When AppUtils.isSupportedLocale() is true, the get-code label is shrunk to the w_18px
        // dimension, in pixels.
        if (AppUtils.isSupportedLocale()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }

        // Both checkboxes report to onCheckedChanged, which tells them apart by view id.
        mCboxShowPwd.setOnCheckedChangeListener(this);
        mCboxShowPwdAgain.setOnCheckedChangeListener(this);
    }

    @Override
    public void onTick(long remainTime) {
        // The label depends on the branch. For example, with a remainTime of 40000, the is_voxx
        // build shows '40s', userType 20 leaves the label unchanged, and otherwise 40 is followed
        // by the re_get_verify_code_tip string.
        if (getResources().getBoolean(R.bool.is_voxx)) {
            mBtnGetVerifyCode.setText((remainTime / 1000) + "s");
        } else if (UlifeplusApp.userType == 20) {
        } else {
            mBtnGetVerifyCode.setText((remainTime / 1000) + getString(R.string.re_get_verify_code_tip));
        }
    }

    @Override
    public void onFinish() {
        // Restores the default label and makes the button usable again once the timer runs out.
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    public boolean onSignUpFailed(int responseCode) {
        // Returns false here; SignUpActivityCM overrides it to react to certain codes and return
        // true.
        return false;
    }

    public void setupAgreementLinks() {
        {
            // Titles and listeners are passed side by side in matching order. Each listener here
            // only toasts the trimmed text of the view it receives.
            final String[] agreementTitles = new String[]{
                    getResources().getString(R.string.user_agreement),
                    getResources().getString(R.string.privacy_policy),
            };

            View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast(AppUtils.getTrimmedText((TextView) v));
                }
            };

            View.OnClickListener listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast(AppUtils.getTrimmedText((TextView) v));
                }
            };
            View.OnClickListener[] listeners = new View.OnClickListener[]{
                    listener1, listener2
            };
            CharSequence text = presenter.buildAgreementText(agreementTitles, listeners);
            mTvReadAgreement.setText(text);
        }
    }

    @Override
    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_showPwd_again})
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Any other id returns early, so the cursor step below only runs once a field has been
        // chosen.
        boolean caseCBoxShowPwd = buttonView.getId() == R.id.cbox_showPwd;
        boolean caseCBoxShowPwdAgain = buttonView.getId() == R.id.cbox_showPwd_again;
        EditText editText;
        if (caseCBoxShowPwd) {
            mEtInputPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            editText = mEtInputPwd;
        } else if (caseCBoxShowPwdAgain) {
            mEtInputPwdAgain.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            editText = mEtInputPwdAgain;
        } else {
            return;
        }
        // Moves the cursor to the end after the transformation method is swapped.
        editText.setSelection(editText.getText().length());
    }

    @OnClick({
            R.id.back_img,
            R.id.btn_getVerifyCode,
            R.id.btn_signUp,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_getVerifyCode:
                presenter.sendVerifyCode(AppUtils.getTrimmedText(mEtAccount), "");
                break;
            case R.id.btn_signUp:
                // All four fields are passed trimmed, in the order account, password, repeated
                // password, code.
                presenter.signUp(AppUtils.getTrimmedText(mEtAccount), "",
                        AppUtils.getTrimmedText(mEtInputPwd),
                        AppUtils.getTrimmedText(mEtInputPwdAgain),
                        AppUtils.getTrimmedText(mEtVerifyCode));
                break;
        }
    }

    @Override
    public void startCountdown() {
        String account = AppUtils.getTrimmedText(mEtAccount);
        // An empty account skips everything, so neither the timer nor the toast starts.
        if (!TextUtils.isEmpty(account)) {
            mBtnGetVerifyCode.setEnabled(false);
            // Uses a fixed 60000 ms with 1000 ms ticks, independent of countdownSeconds.
            CountDownTimerUtils.start(60000, 1000, this);
            String string = getResources().getString(R.string.send_verify_code_success_tip);
            // The format string receives two arguments: first the presenter's label for the
            // account type, then the account itself.
            ToastUtils.showRepeatingToast(this, String.format(string,
                    presenter.getAccountTypeLabel(account), account), 5000, Gravity.CENTER);
        }
    }
}
