/*
 * Binds AddQrActivity's view fields to the views in its layout and routes clicks on the back arrow
 * and the two action buttons to the activity's onClick. The constructor looks up each view by id
 * and stores it in the activity. unbind reverses this by clearing the fields and click listeners,
 * and it may run only once per binding.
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

public class AddQrActivity_ViewBinding implements Unbinder {
  private AddQrActivity target;

  /**
   * Kept so unbind can detach the listener set in the constructor; viewBtnCanListen and
   * viewBtnNoNoise serve the same purpose.
   */
  private View viewBackImg;

  private View viewBtnCanListen;

  private View viewBtnNoNoise;

  @UiThread
  public AddQrActivity_ViewBinding(final AddQrActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a renamed id
    // shows up when the screen opens rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_can_listen, "field 'mBtnCanListen' and method 'onClick'");
    target.mBtnCanListen = Utils.castView(view, R.id.btn_can_listen, "field 'mBtnCanListen'", Button.class);
    viewBtnCanListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_noise, "field 'mBtnNoNoise' and method 'onClick'");
    target.mBtnNoNoise = Utils.castView(view, R.id.btn_no_noise, "field 'mBtnNoNoise'", Button.class);
    viewBtnNoNoise = view;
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
    AddQrActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mIvQrcode = null;
    target.mBtnCanListen = null;
    target.mBtnNoNoise = null;

    // Listeners are detached as well as fields cleared, so the views no longer hold the listeners
    // that capture the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnCanListen.setOnClickListener(null);
    viewBtnCanListen = null;
    viewBtnNoNoise.setOnClickListener(null);
    viewBtnNoNoise = null;
  }
}
