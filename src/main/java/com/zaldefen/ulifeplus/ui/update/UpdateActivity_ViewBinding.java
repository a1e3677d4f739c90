/*
 * Connects UpdateActivity to its layout. The constructor looks up the two text views and two
 * buttons by id and stores them in the activity's fields. It routes both buttons' clicks to
 * onViewClicked through debouncing listeners. unbind undoes this once, nulling the fields and
 * removing the listeners.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UpdateActivity target;

  private View updateButtonView;
  private View nextTimeButtonView;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    this.target = target;

    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'mTvVersionName'", TextView.class);
    target.mTvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_updateContent, "field 'mTvUpdateContent'", TextView.class);
    // findRequiredView fails at bind time if the layout lacks the id, and the message names both
    // the field and the click method.
    View view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    updateButtonView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked, so a
    // quick double tap does not reach download() twice.
    updateButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nextTime, "field 'mBtnNextTime' and method 'onViewClicked'");
    target.mBtnNextTime = Utils.castView(view, R.id.btn_nextTime, "field 'mBtnNextTime'", Button.class);
    nextTimeButtonView = view;
    nextTimeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;
    target.mTvUpdateContent = null;
    target.mBtnUpdate = null;
    target.mBtnNextTime = null;

    // Removing the listeners means the buttons no longer hold the activity through the anonymous
    // listener objects.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    nextTimeButtonView.setOnClickListener(null);
    nextTimeButtonView = null;
  }
}
