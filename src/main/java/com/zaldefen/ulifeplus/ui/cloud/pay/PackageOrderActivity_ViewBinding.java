/*
 * Finds the renew button and the row container in the source view and assigns them to the
 * activity's fields. Renew clicks go through a DebouncingOnClickListener to target.onClick. unbind
 * undoes this once, clearing the fields and the click listener. A second call to unbind throws
 * IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class PackageOrderActivity_ViewBinding implements Unbinder {
  private PackageOrderActivity target;

  private View viewBtnRenew;

  @UiThread
  public PackageOrderActivity_ViewBinding(final PackageOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in its
    // message.
    view = Utils.findRequiredView(source, R.id.btn_renew, "field 'mBtnRenew' and method 'onClick'");
    target.mBtnRenew = Utils.castView(view, R.id.btn_renew, "field 'mBtnRenew'", Button.class);
    // The button is kept so that unbind can remove its click listener later.
    viewBtnRenew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCloudInfo = Utils.findRequiredViewAsType(source, R.id.ll_cloud_info, "field 'llCloudInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRenew = null;
    target.llCloudInfo = null;

    viewBtnRenew.setOnClickListener(null);
    viewBtnRenew = null;
  }
}
