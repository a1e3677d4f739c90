/*
 * Connects AddVoiceGifActivity's annotated fields to views in the inflated layout and sends taps
 * on both next buttons to its single onClick(View), which tells them apart by id. Every lookup is
 * required, so all these views and both buttons must exist in the layout whichever case the
 * activity shows. unbind clears the fields and both listeners and may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddVoiceGifActivity_ViewBinding implements Unbinder {
  private AddVoiceGifActivity target;

  private View viewANext;

  private View viewBNext;

  @UiThread
  public AddVoiceGifActivity_ViewBinding(final AddVoiceGifActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, rather than leaving the field null.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvAConfig = Utils.findRequiredViewAsType(source, R.id.iv_a_config, "field 'mIvAConfig'", ImageView.class);
    target.mIvBConfig = Utils.findRequiredViewAsType(source, R.id.iv_b_config, "field 'mIvBConfig'", ImageView.class);
    target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.layout_start, "field 'mLayoutStart'", RelativeLayout.class);
    target.mLayoutNoCam = Utils.findRequiredViewAsType(source, R.id.layout_no_cam, "field 'mLayoutNoCam'", RelativeLayout.class);
    target.mTvAConfig = Utils.findRequiredViewAsType(source, R.id.tv_a_config, "field 'mTvAConfig'", TextView.class);
    target.mTvBConfigA = Utils.findRequiredViewAsType(source, R.id.tv_b_config_a, "field 'mTvBConfigA'", TextView.class);
    target.mTvBConfigB = Utils.findRequiredViewAsType(source, R.id.tv_b_config_b, "field 'mTvBConfigB'", TextView.class);
    target.mTvBConfigC = Utils.findRequiredViewAsType(source, R.id.tv_b_config_c, "field 'mTvBConfigC'", TextView.class);
    // The buttons have no field in the activity, so viewANext and viewBNext are the only
    // references to them, kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_a_next, "method 'onClick'");
    viewANext = view;
    // The clicked view is passed on so onClick can switch on its id; the debouncing wrapper drops
    // quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_b_next, "method 'onClick'");
    viewBNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVoiceGifActivity target = this.target;
    // Copying target into a local and nulling the field first makes a second call throw instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mIvAConfig = null;
    target.mIvBConfig = null;
    target.mLayoutStart = null;
    target.mLayoutNoCam = null;
    target.mTvAConfig = null;
    target.mTvBConfigA = null;
    target.mTvBConfigB = null;
    target.mTvBConfigC = null;

    // Each listener captures the activity, so removing them lets the activity be released along
    // with the cleared fields.
    viewANext.setOnClickListener(null);
    viewANext = null;
    viewBNext.setOnClickListener(null);
    viewBNext = null;
  }
}
