/*
 * Binds NvrDevActivity's six setting rows by id with ButterKnife and routes taps on the
 * siv_dev_name, siv_yy_soft and siv_xt_soft rows to its onViewClicked. unbind clears the fields
 * and those listeners.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class NvrDevActivity_ViewBinding implements Unbinder {
  private NvrDevActivity target;

  private View devNameView;

  private View yySoftView;

  private View xtSoftView;

  /**
   * Each required lookup throws if the layout lacks the id or the view is not a SettingItemView,
   * so all six rows must be present.
   */
  @UiThread
  public NvrDevActivity_ViewBinding(final NvrDevActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.siv_dev_name, "field 'mSivDevName' and method 'onViewClicked'");
    target.mSivDevName = Utils.castView(view, R.id.siv_dev_name, "field 'mSivDevName'", SettingItemView.class);
    devNameView = view;
    // The debouncing listener ignores repeated taps in quick succession, so one tap does not open
    // two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taps on this row reach onViewClicked, whose switch has no case for siv_yy_soft, so they do
    // nothing there.
    view = Utils.findRequiredView(source, R.id.siv_yy_soft, "field 'mSivYySoft' and method 'onViewClicked'");
    target.mSivYySoft = Utils.castView(view, R.id.siv_yy_soft, "field 'mSivYySoft'", SettingItemView.class);
    yySoftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_xt_soft, "field 'mSivXtSoft' and method 'onViewClicked'");
    target.mSivXtSoft = Utils.castView(view, R.id.siv_xt_soft, "field 'mSivXtSoft'", SettingItemView.class);
    xtSoftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three rows are only bound to fields and get no click listener.
    target.mSivDevType = Utils.findRequiredViewAsType(source, R.id.siv_dev_type, "field 'mSivDevType'", SettingItemView.class);
    target.mSivDevId = Utils.findRequiredViewAsType(source, R.id.siv_dev_id, "field 'mSivDevId'", SettingItemView.class);
    target.mSivWifiName = Utils.findRequiredViewAsType(source, R.id.siv_wifi_name, "field 'mSivWifiName'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    NvrDevActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSivDevName = null;
    target.mSivYySoft = null;
    target.mSivXtSoft = null;
    target.mSivDevType = null;
    target.mSivDevId = null;
    target.mSivWifiName = null;

    // Each stored row has its listener removed so that taps no longer call into the activity.
    devNameView.setOnClickListener(null);
    devNameView = null;
    yySoftView.setOnClickListener(null);
    yySoftView = null;
    xtSoftView.setOnClickListener(null);
    xtSoftView = null;
  }
}
