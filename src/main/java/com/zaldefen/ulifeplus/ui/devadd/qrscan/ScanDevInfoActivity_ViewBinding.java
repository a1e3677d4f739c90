/*
 * Connects ScanDevInfoActivity's fields to the views in its layout and forwards taps on four of
 * them to onClick, using the ButterKnife helpers. Each required view is looked up by id in source.
 * unbind sets the fields to null and removes the listeners, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ScanDevInfoActivity_ViewBinding implements Unbinder {
  private ScanDevInfoActivity target;

  /**
   * These four views keep references so unbind can remove their click listeners after the target
   * is cleared.
   */
  private View viewBackImg;

  private View viewIbtnQrScan;

  private View viewEtDeviceName;

  private View viewBtnNextStep;

  @UiThread
  public ScanDevInfoActivity_ViewBinding(final ScanDevInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what ButterKnife reports if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap does not launch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // The toolbar is bound but gets no listener.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mEtDeviceId = Utils.findRequiredViewAsType(source, R.id.et_device_id, "field 'mEtDeviceId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_qr_scan, "field 'mIbtnQrScan' and method 'onClick'");
    target.mIbtnQrScan = Utils.castView(view, R.id.ibtn_qr_scan, "field 'mIbtnQrScan'", ImageButton.class);
    viewIbtnQrScan = view;
    // A scan tap goes to onClick, which starts the QR scanner for a result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The device-name field is bound as a clickable view, so a tap opens the name screen through
    // onClick.
    view = Utils.findRequiredView(source, R.id.et_device_name, "field 'mEtDeviceName' and method 'onClick'");
    target.mEtDeviceName = Utils.castView(view, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
    viewEtDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    viewBtnNextStep = view;
    // A next-step tap reaches onClick, which calls saveDeviceInfo, also on a retry after a failed
    // bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlDevName = Utils.findRequiredViewAsType(source, R.id.ll_dev_name, "field 'mLlDevName'", LinearLayout.class);
    target.mTvScanTag = Utils.findRequiredViewAsType(source, R.id.tv_scan_tag, "field 'mTvScanTag'", TextView.class);
    target.mIvScanDevTag = Utils.findRequiredViewAsType(source, R.id.iv_scan_dev_tag, "field 'mIvScanDevTag'", ImageView.class);
  }

  /**
   * A second call throws, because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScanDevInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first, so a repeated call fails at the check above before touching any field.
    this.target = null;

    // Setting the fields to null stops the activity holding its old views after unbinding.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mToolBar = null;
    target.mEtDeviceId = null;
    target.mIbtnQrScan = null;
    target.mEtDeviceName = null;
    target.mBtnAddDevNextStep = null;
    target.mLlDevName = null;
    target.mTvScanTag = null;
    target.mIvScanDevTag = null;

    // Removing the listeners drops their references back to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewIbtnQrScan.setOnClickListener(null);
    viewIbtnQrScan = null;
    viewEtDeviceName.setOnClickListener(null);
    viewEtDeviceName = null;
    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;
  }
}
