/*
 * Binds the notice screen by assigning the title text to the activity. The next-step button, which
 * has no field, gets a debouncing listener calling onClick and is kept only so unbind can detach
 * it.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddDevNoticeActivity_ViewBinding implements Unbinder {
  private AddDevNoticeActivity target;

  private View nextStepView;

  @UiThread
  public AddDevNoticeActivity_ViewBinding(AddDevNoticeActivity target, View source) {
    this.target = target;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "method 'onClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    // Clearing the target first makes a repeated unbind return at the null check instead of
    // dereferencing the nulled button.
    target = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
