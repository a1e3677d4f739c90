/*
 * Binds AboutActivity's views. The constructor looks up each required view in the source, stores
 * it in the activity's fields, and attaches debouncing click listeners that forward to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and a second call
 * throws.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners. The agreement and privacy
   * buttons have no field of their own in the activity.
   */
  private View backView;
  private View userAgreementView;
  private View privacyView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'mTvVersionName'", TextView.class);
    target.mIvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.iv_company_info, "field 'mIvCompanyInfo'", ImageView.class);
    // This button is bound for its click only. No activity field is set for it.
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and then nulled, so any later call finds null and throws instead
    // of clearing twice.
    AboutActivity target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mTvVersionName = null;
    target.mIvCompanyInfo = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
