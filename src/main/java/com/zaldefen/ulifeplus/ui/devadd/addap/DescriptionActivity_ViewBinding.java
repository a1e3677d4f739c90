/*
 * Wires the next button to mNextBtn and its clicks to onViewClicked. unbind clears both so the
 * activity is no longer held.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class DescriptionActivity_ViewBinding implements Unbinder {
  private DescriptionActivity target;

  private View viewNextBtn;

  @UiThread
  public DescriptionActivity_ViewBinding(final DescriptionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    viewNextBtn = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler takes no view, since only one view is bound to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;

    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
