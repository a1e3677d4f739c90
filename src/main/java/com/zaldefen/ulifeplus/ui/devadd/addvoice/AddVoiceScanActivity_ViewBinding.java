/*
 * Binds AddVoiceScanActivity's layout views into the activity's fields and sends taps on the scan
 * button and the time-out text to the activity's onClick. The constructor looks up every view
 * once. unbind undoes this by nulling the fields and detaching both click listeners, and it may
 * run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.BindStatusView;
import com.livezon.anygate.R;

public class AddVoiceScanActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null value means the binding has already been released.
   */
  private AddVoiceScanActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View btnLanScanView;

  private View tvTimeOutView;

  @UiThread
  public AddVoiceScanActivity_ViewBinding(final AddVoiceScanActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the layout lacks the id, so a
    // renamed view id must also be changed here.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
    target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
    target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
    view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
    target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
    btnLanScanView = view;
    // The debouncing listener ignores taps that come too soon after one it has already passed on,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onClick'");
    target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
    tvTimeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVoiceScanActivity target = this.target;
    // A second call throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mBsvWifiStep1 = null;
    target.mBsvWifiStep2 = null;
    target.mBsvWifiStep3 = null;
    target.mBtnLanScan = null;
    target.mTvTimeOut = null;

    btnLanScanView.setOnClickListener(null);
    btnLanScanView = null;
    tvTimeOutView.setOnClickListener(null);
    tvTimeOutView = null;
  }
}
