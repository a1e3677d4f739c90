/*
 * Connects AddQrScanActivity's fields to the layout's views and forwards clicks on the back arrow,
 * the scan button and the tv_lan_scan text to the activity's onClick. The constructor fills the
 * fields. unbind nulls them, detaches the three click listeners and throws if called a second
 * time.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddQrScanActivity_ViewBinding implements Unbinder {
  private AddQrScanActivity target;

  private View viewBackImg;

  private View viewBtnLanScan;

  private View viewTvLanScan;

  @UiThread
  public AddQrScanActivity_ViewBinding(final AddQrScanActivity target, View source) {
    this.target = target;

    View view;
    // The description string becomes the error message if the id is not in the layout, naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get fields but no listener, so unbind has nothing to detach for them.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
    target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
    viewBtnLanScan = view;
    // Debounced like the others, so rapid repeat taps are filtered before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lan_scan, "field 'mTvLanScan' and method 'onClick'");
    target.mTvLanScan = Utils.castView(view, R.id.tv_lan_scan, "field 'mTvLanScan'", TextView.class);
    viewTvLanScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddQrScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second call reach the exception above.
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mBtnLanScan = null;
    target.mTvLanScan = null;

    // Removing the listeners drops their references to the activity captured in the constructor.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnLanScan.setOnClickListener(null);
    viewBtnLanScan = null;
    viewTvLanScan.setOnClickListener(null);
    viewTvLanScan = null;
  }
}
