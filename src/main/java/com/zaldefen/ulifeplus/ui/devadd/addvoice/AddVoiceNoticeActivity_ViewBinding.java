/*
 * Connects AddVoiceNoticeActivity's title field and routes taps on the next-step button and the
 * help text to its onClick(View), which switches on the view id. The two clickable views have no
 * fields in the activity and are kept here only so unbind can detach their listeners. unbind
 * clears the title, both listeners and the target, and throws if called again.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddVoiceNoticeActivity_ViewBinding implements Unbinder {
  private AddVoiceNoticeActivity target;

  private View viewNextStep;

  private View viewVoiceQuest;

  @UiThread
  public AddVoiceNoticeActivity_ViewBinding(final AddVoiceNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "method 'onClick'");
    viewNextStep = view;
    // Both listeners pass the clicked view through, so one onClick method serves both ids, while
    // rapid repeat taps are dropped by the debouncing wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_quest, "method 'onClick'");
    viewVoiceQuest = view;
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
    AddVoiceNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewVoiceQuest.setOnClickListener(null);
    viewVoiceQuest = null;
  }
}
