/*
 * Binds WebPageActivity's title, WebView, back image and agree button to its fields with
 * ButterKnife, and wires the back image to onViewClicked(). unbind clears the fields and the
 * listener, and it can be called only once.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  /**
   * Back image, kept so unbind can detach its listener after the activity field is cleared.
   */
  private View viewBackImg;

  @UiThread
  public WebPageActivity_ViewBinding(final WebPageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: the inflated layout must contain back_img, or construction throws.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mWebView = null;
    target.btnAgree = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
