/*
 * Connects ForgetPwdActivity's annotated fields to the views of its layout. The constructor looks
 * up each view and stores it on the activity. It also sends clicks on the back image, submit and
 * get-code buttons to onViewClicked. unbind clears every field and listener, and may be called
 * once.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners.
   */
  private View viewBackImg;

  private View viewGetVerifyCode;

  private View viewSubmit;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debounced listener passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views with no click
    // handler.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtverifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'mEtverifyCode'", EditText.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'mEtInputPwd'", EditText.class);
    target.mEtInputPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_inputPwdAgain, "field 'mEtInputPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // All three clickable views share onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode' and method 'onViewClicked'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'mBtnGetVerifyCode'", Button.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTvVerifyCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_verifyCodeTip, "field 'mTvVerifyCodeTip'", TextView.class);
    target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    target.mCboxShowPwdAgain = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd_again, "field 'mCboxShowPwdAgain'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity holds no views after unbinding.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtAccount = null;
    target.mEtverifyCode = null;
    target.mEtInputPwd = null;
    target.mEtInputPwdAgain = null;
    target.mBtnSubmit = null;
    target.mBtnGetVerifyCode = null;
    target.mTvVerifyCodeTip = null;
    target.mCboxShowPwd = null;
    target.mCboxShowPwdAgain = null;

    // Listeners are removed through the saved references, because the activity's fields were just
    // set to null.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
