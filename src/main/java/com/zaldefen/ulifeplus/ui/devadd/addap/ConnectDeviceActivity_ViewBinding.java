/*
 * Wires the activity's two views to its fields and sends clicks on both to onViewClicked, passing
 * the clicked view so its switch can tell them apart. unbind undoes this. The clicks go through
 * ButterKnife's DebouncingOnClickListener, which drops a click that follows another too closely.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ConnectDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is caught.
   */
  private ConnectDeviceActivity target;

  private View viewApWifiTv;

  private View viewApWifiLayout;

  @UiThread
  public ConnectDeviceActivity_ViewBinding(final ConnectDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this ID. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ap_wifi_tv, "field 'mApWifiTv' and method 'onViewClicked'");
    target.mApWifiTv = Utils.castView(view, R.id.ap_wifi_tv, "field 'mApWifiTv'", TextView.class);
    viewApWifiTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap_wifi_layout, "field 'mApWifiLayout' and method 'onViewClicked'");
    target.mApWifiLayout = Utils.castView(view, R.id.ap_wifi_layout, "field 'mApWifiLayout'", RelativeLayout.class);
    viewApWifiLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceActivity target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApWifiTv = null;
    target.mApWifiLayout = null;

    // Clearing the listeners stops these views from calling into the activity after unbind.
    viewApWifiTv.setOnClickListener(null);
    viewApWifiTv = null;
    viewApWifiLayout.setOnClickListener(null);
    viewApWifiLayout = null;
  }
}
