/*
 * Connects the sign-up screen's layout to SignUpActivity. The constructor finds each required view
 * by ID, casts it and stores it in the activity's fields. It sends clicks on the back image and
 * the two buttons to onViewClicked, and checked-state changes on the two show-password checkboxes
 * to onCheckedChanged. Views that get a listener are also kept in this object's own fields so
 * unbind can detach the listeners after clearing the activity's fields. unbind may run only once.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SignUpActivity target;

  /**
   * These five fields hold the views that were given a listener, so unbind can still reach them
   * after it has nulled the activity's fields.
   */
  private View viewBackImg;

  private View viewBtnSignUp;

  private View viewBtnGetVerifyCode;

  private View viewCboxShowPwd;

  private View viewCboxShowPwdAgain;

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException, naming the field
   * from the description string, when an ID is missing, and castView throws when the view has a
   * different class.
   */
  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener drops a repeat click that arrives before the main thread's next
    // pass, so a fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
    target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
    target.mBtnSignUp = Utils.castView(view, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    viewBtnGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mCboxReadAgreement = Utils.findRequiredViewAsType(source, R.id.cbox_readAgreement, "field 'mCboxReadAgreement'", CheckBox.class);
    target.mTvReadAgreement = Utils.findRequiredViewAsType(source, R.id.tv_readAgreement, "field 'mTvReadAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
    target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    // Both checkboxes share one activity callback, so onCheckedChanged has to tell them apart by
    // the buttonView it receives.
    viewCboxShowPwd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbox_showPwd_again, "field 'mCboxShowPwdAgain' and method 'onCheckedChanged'");
    target.mCboxShowPwdAgain = Utils.castView(view, R.id.cbox_showPwd_again, "field 'mCboxShowPwdAgain'", CheckBox.class);
    viewCboxShowPwdAgain = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every listener set in the constructor, so the
   * views no longer reference the activity.
   */
  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtAccount = null;
    target.mEtInputPwd = null;
    target.mEtInputPwdAgain = null;
    target.mBtnSignUp = null;
    target.mBtnGetVerifyCode = null;
    target.mEtVerifyCode = null;
    target.mCboxReadAgreement = null;
    target.mTvReadAgreement = null;
    target.mCboxShowPwd = null;
    target.mCboxShowPwdAgain = null;

    // Listeners are removed through the saved views because the activity's matching fields were
    // nulled just above.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewBtnGetVerifyCode.setOnClickListener(null);
    viewBtnGetVerifyCode = null;
    ((CompoundButton) viewCboxShowPwd).setOnCheckedChangeListener(null);
    viewCboxShowPwd = null;
    ((CompoundButton) viewCboxShowPwdAgain).setOnCheckedChangeListener(null);
    viewCboxShowPwdAgain = null;
  }
}
