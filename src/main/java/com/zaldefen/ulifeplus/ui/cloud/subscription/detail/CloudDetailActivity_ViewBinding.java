/*
 * Connects CloudDetailActivity's annotated fields and its onClick method to the views of the
 * inflated layout, and releases them again in unbind. The constructor looks up each id under the
 * given root, casts the view to the field's type and stores it on the target. The three clickable
 * views also get a listener that forwards to target.onClick. unbind may run only once: it nulls
 * the fields, detaches the listeners and drops the target so the views no longer point back to the
 * activity.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class CloudDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. It is null afterwards, which is how a second unbind is
   * detected.
   */
  private CloudDetailActivity target;

  /**
   * These views are kept only so that unbind can remove the listeners set on them.
   */
  private View viewBackImg;

  private View viewPlayCloudRecord;

  private View viewHandleCloudService;

  @UiThread
  public CloudDetailActivity_ViewBinding(final CloudDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string if the layout lacks
    // this id, so every id used here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener ignores a click that follows another before the main loop has run
    // again, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mIvPlayCloudRecord =
        Utils.findRequiredViewAsType(source, R.id.iv_play_cloud_record, "field 'mIvPlayCloudRecord'", ImageView.class);
    // view_shadow is stored as a plain View, so no cast is needed.
    target.mViewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mViewShadow'");
    target.mTvPlayCloudRecord =
        Utils.findRequiredViewAsType(source, R.id.tv_play_cloud_record, "field 'mTvPlayCloudRecord'",
        TextView.class);
    // One lookup serves both the field and the click target.
    view = Utils.findRequiredView(source, R.id.ll_play_cloud_record, "field 'mLlPlayCloudRecord' and method 'onClick'");
    target.mLlPlayCloudRecord = Utils.castView(view, R.id.ll_play_cloud_record, "field 'mLlPlayCloudRecord'", LinearLayout.class);
    viewPlayCloudRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvHandleCloudService = Utils.findRequiredViewAsType(source,
        R.id.iv_handle_cloud_service, "field 'mIvHandleCloudService'", ImageView.class);
    target.mTvHandleCloudService =
        Utils.findRequiredViewAsType(source, R.id.tv_handle_cloud_service, "field 'mTvHandleCloudService'",
        TextView.class);
    view = Utils.findRequiredView(source,
        R.id.ll_handle_cloud_service, "field 'mLlHandleCloudService' and method 'onClick'");
    target.mLlHandleCloudService = Utils.castView(view, R.id.ll_handle_cloud_service, "field 'mLlHandleCloudService'", LinearLayout.class);
    viewHandleCloudService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPurchaseRecord =
        Utils.findRequiredViewAsType(source, R.id.tv_purchase_record, "field 'mTvPurchaseRecord'", TextView.class);
    target.mRecyclerViewPurchaseRecord = Utils.findRequiredViewAsType(source,
        R.id.recycler_view_purchase_record, "field 'mRecyclerViewPurchaseRecord'", RecyclerView.class);
    target.mLlPurchaseRecord = Utils.findRequiredViewAsType(source,
        R.id.ll_purchase_record, "field 'mLlPurchaseRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDetailActivity target = this.target;
    if (target == null) {
      // A second call throws here instead of working on fields that are already null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mIvPlayCloudRecord = null;
    target.mViewShadow = null;
    target.mTvPlayCloudRecord = null;
    target.mLlPlayCloudRecord = null;
    target.mIvHandleCloudService = null;
    target.mTvHandleCloudService = null;
    target.mLlHandleCloudService = null;
    target.mTvPurchaseRecord = null;
    target.mRecyclerViewPurchaseRecord = null;
    target.mLlPurchaseRecord = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // callbacks.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewPlayCloudRecord.setOnClickListener(null);
    viewPlayCloudRecord = null;
    viewHandleCloudService.setOnClickListener(null);
    viewHandleCloudService = null;
  }
}
