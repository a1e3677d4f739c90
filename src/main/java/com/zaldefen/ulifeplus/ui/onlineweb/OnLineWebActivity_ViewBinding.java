/*
 * Binds OnLineWebActivity's view fields to views found under a source view and wires its click
 * listeners, and unbind undoes this. The constructor must run on the UI thread before the activity
 * uses those fields; once unbind clears them, the activity's null checks on mWebView take effect.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class OnLineWebActivity_ViewBinding implements Unbinder {
  private OnLineWebActivity target;

  private View backImgView;

  private View rightImgView;

  @UiThread
  public OnLineWebActivity_ViewBinding(final OnLineWebActivity target, View source) {
    this.target = target;

    View view;
    // Only back_img and right_img get a listener here, both routed to target.onClick, so onClick's
    // cases for the my and search icons are not triggered by this binding. The debouncing listener
    // drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup throws if the view is missing or of the wrong type, and the message
    // names the field.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.onLineWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImage' and method 'onClick'");
    target.mRightImage = Utils.castView(view, R.id.right_img, "field 'mRightImage'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightImgSearch = Utils.findRequiredViewAsType(source, R.id.right_img_search, "field 'mRightImgSearch'", ImageView.class);
    target.mRightImgMy = Utils.findRequiredViewAsType(source, R.id.right_img_my, "field 'mRightImgMy'", ImageView.class);
    target.mLoadErrorView = Utils.findRequiredView(source, R.id.loadErrorView, "field 'mLoadErrorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineWebActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mWebView = null;
    target.mRightImage = null;
    target.mRightImgSearch = null;
    target.mRightImgMy = null;
    target.mLoadErrorView = null;

    // Detaching the listeners stops the views from holding the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
