/*
 * Wires the chooser's views to the activity's fields and click handler. The constructor finds each
 * view by id in the given root and stores it on the activity. The back icon and the four add
 * buttons also get a debouncing listener that forwards to the activity's onClick. Those five
 * clickable views are kept here so unbind can detach their listeners, while the other views are
 * only assigned. The constructor is marked to run on the UI thread.
 */
package com.zaldefen.ulifeplus.ui.devadd.way;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddWaySelectActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and the null makes a second unbind return early.
   */
  private AddWaySelectActivity activity;

  private View backImgView;

  private View qrScanView;

  private View wifiSmartView;

  private View lanView;

  private View shareView;

  @UiThread
  public AddWaySelectActivity_ViewBinding(AddWaySelectActivity activity, View source) {
    this.activity = activity;
    // findRequiredView throws an exception naming the quoted field and method if the layout lacks
    // this id, so binding stops at the first missing view.
    View view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // castView checks that the found view really is an ImageView before assigning it, and a
    // different widget type under this id throws instead of being miscast.
    activity.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener lets only the first of rapid repeated taps through, so a double tap
    // does not trigger onClick twice.
    backImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept in this
    // class, because unbind has nothing to detach from them.
    activity.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    activity.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev_qr_scan, "field 'mBtnAddDevQrScan' and method 'onClick'");
    activity.mBtnAddDevQrScan = Utils.castView(view, R.id.btn_add_dev_qr_scan, "field 'mBtnAddDevQrScan'", Button.class);
    qrScanView = view;
    qrScanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_wifi_smart, "field 'mBtnAddDevWifiSmart' and method 'onClick'");
    activity.mBtnAddDevWifiSmart = Utils.castView(view, R.id.btn_add_dev_wifi_smart, "field 'mBtnAddDevWifiSmart'", Button.class);
    wifiSmartView = view;
    wifiSmartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_lan, "field 'mBtnAddDevLan' and method 'onClick'");
    activity.mBtnAddDevLan = Utils.castView(view, R.id.btn_add_dev_lan, "field 'mBtnAddDevLan'", Button.class);
    lanView = view;
    lanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_share, "field 'mBtnAddDevShare' and method 'onClick'");
    activity.mBtnAddDevShare = Utils.castView(view, R.id.btn_add_dev_share, "field 'mBtnAddDevShare'", Button.class);
    shareView = view;
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    activity.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    activity.llAddByQr = Utils.findRequiredViewAsType(source, R.id.ll_add_by_qr, "field 'llAddByQr'", LinearLayout.class);
    activity.llAddByWifi = Utils.findRequiredViewAsType(source, R.id.ll_add_by_wifi, "field 'llAddByWifi'", LinearLayout.class);
    activity.llAddByLan = Utils.findRequiredViewAsType(source, R.id.ll_add_by_lan, "field 'llAddByLan'", LinearLayout.class);
    activity.llAddByShare = Utils.findRequiredViewAsType(source, R.id.ll_add_by_share, "field 'llAddByShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    if (activity == null) {
      return;
    }
    // Clearing the activity first means a repeated unbind returns at the check above instead of
    // dereferencing the view fields nulled below.
    activity = null;
    // Removing each listener stops clicks that arrive after unbind from reaching the closed
    // activity, and the view reference is then released.
    backImgView.setOnClickListener(null);
    backImgView = null;
    qrScanView.setOnClickListener(null);
    qrScanView = null;
    wifiSmartView.setOnClickListener(null);
    wifiSmartView = null;
    lanView.setOnClickListener(null);
    lanView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
