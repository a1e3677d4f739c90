/*
 * Butter Knife view binding for CloudStatusListActivity. The constructor finds the back button,
 * title and recycler view in the source view, assigns them to the activity's fields and routes
 * back-button clicks to onClick. unbind clears the fields and the listener and may run only once.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class CloudStatusListActivity_ViewBinding implements Unbinder {
  private CloudStatusListActivity target;

  private View backImgView;

  @UiThread
  public CloudStatusListActivity_ViewBinding(final CloudStatusListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    backImgView = view;
    // The debouncing listener ignores rapid repeat taps and then forwards the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudStatusListActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
