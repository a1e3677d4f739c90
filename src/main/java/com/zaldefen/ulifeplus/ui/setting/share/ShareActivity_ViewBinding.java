/*
 * Wires ShareActivity's title and QR image fields and the back button's click to its layout, and
 * releases them in unbind.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View backImgView;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    // The back view is looked up only for its click handler and is not stored in the activity;
    // backImgView keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    backImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Returns at once on repeated unbind calls, since target is cleared below.
    if (target == null) return;
    this.target = null;

    target.mTextTitle = null;
    target.mIvQrcode = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }

}
