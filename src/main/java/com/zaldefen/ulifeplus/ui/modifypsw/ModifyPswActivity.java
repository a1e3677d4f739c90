/*
 * Lets the user change the account password using three fields, for the old, new and repeated new
 * password, each with a check box that shows or masks its text. The save button is enabled only
 * while all three fields hold non-blank text, and this is checked again after every edit. On save,
 * the trimmed values go to the presenter, which validates them and sends the request. When focus
 * leaves the old-password field, the presenter checks it and an error toast is shown if the check
 * fails.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.livezon.anygate.R;

public class ModifyPswActivity extends BaseActivity<ModifyPswPresenter> implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_old_psw)
    EditText mEtOldPsw;
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_new_psw_again)
    EditText mEtNewPswAgain;
    @BindView(R.id.btn_save_psw)
    Button mBtnSavePsw;
    /**
     * cb_old, cb_new and cb_new_again toggle the visibility of mEtOldPsw, mEtNewPsw and
     * mEtNewPswAgain respectively, through onCheckedChanged.
     */
    @BindView(R.id.cb_old)
    CheckBox cb_old;
    @BindView(R.id.cb_new)
    CheckBox cb_new;
    @BindView(R.id.cb_new_again)
    CheckBox cb_new_again;

    /**
     * Each value is trimmed before testing, so a field holding only spaces counts as empty. For
     * example, old "abc", new "  " and repeat "x" leave the button disabled.
     */
    private void updateSaveButton() {
        String oldPsw = mEtOldPsw.getText().toString().trim();
        String newPsw = mEtNewPsw.getText().toString().trim();
        String newPswAgain = mEtNewPswAgain.getText().toString().trim();
        if (!TextUtils.isEmpty(oldPsw) && !TextUtils.isEmpty(newPsw) && !TextUtils.isEmpty(newPswAgain)) {
            mBtnSavePsw.setEnabled(true);
        } else {
            mBtnSavePsw.setEnabled(false);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle bundle) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.modify_psw);
        mRightImg.setVisibility(View.GONE);
        // Starts disabled because every field is empty when the screen opens; the watchers below
        // keep it in step afterwards.
        mBtnSavePsw.setEnabled(false);
        // All three fields share one focus listener, but onFocusChange acts only on the
        // old-password field.
        mEtOldPsw.setOnFocusChangeListener(this);
        mEtNewPswAgain.setOnFocusChangeListener(this);
        mEtNewPsw.setOnFocusChangeListener(this);

        // Each of the three watchers calls updateSaveButton after any edit, since the button
        // depends on all three fields together.
        mEtOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveButton();
            }
        });

        mEtNewPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveButton();
            }
        });

        mEtNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveButton();
            }
        });
        // All three check boxes share onCheckedChanged, which tells them apart by id.
        cb_old.setOnCheckedChangeListener(this);
        cb_new.setOnCheckedChangeListener(this);
        cb_new_again.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @OnClick({R.id.back_img, R.id.btn_save_psw})
    public void onClick(View view) {
        // The binding routes both the back arrow and the save button here, so the view id picks
        // the action.
        int id = view.getId();
        switch (id) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_save_psw:
                // Values are trimmed the same way as in updateSaveButton. Length, match and
                // strength rules are left to the presenter.
                String oldPsw = mEtOldPsw.getText().toString().trim();
                String newPsw = mEtNewPsw.getText().toString().trim();
                String newPswAgain = mEtNewPswAgain.getText().toString().trim();
                presenter.savePassword(oldPsw, newPsw, newPswAgain);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et_old_psw:
                // The check runs only when focus leaves the field, not when the field gains focus.
                if (!hasFocus) {
                    String oldPsw = mEtOldPsw.getText().toString().trim();
                    if (!presenter.checkOldPassword(oldPsw)) {
                        showToast(getString(R.string.old_psw_error));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        EditText et = null;
        switch (compoundButton.getId()) {
            case R.id.cb_old:
                // When checked, the characters are shown through HideReturnsTransformationMethod;
                // when unchecked, PasswordTransformationMethod masks them again.
                mEtOldPsw.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et = mEtOldPsw;
                break;
            case R.id.cb_new:
                mEtNewPsw.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et = mEtNewPsw;
                break;
            case R.id.cb_new_again:
                mEtNewPswAgain.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et = mEtNewPswAgain;
                break;
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        if (et != null) {
            et.setSelection(et.getText().length());
        }
    }
}
