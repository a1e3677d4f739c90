/*
 * Connects TFRecordActivity's title, save text, record switch and description fields to views in
 * its layout. It also routes clicks on the save text and the back arrow to the activity's onClick.
 * unbind clears the activity's fields and both listeners, and throws if called twice.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class TFRecordActivity_ViewBinding implements Unbinder {
  private TFRecordActivity target;

  private View rightTextView;

  private View backImgView;

  @UiThread
  public TFRecordActivity_ViewBinding(final TFRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'sivTfRecord'", SettingItemView.class);
    target.tv_tf_description = Utils.findRequiredViewAsType(source, R.id.tv_tf_description, "field 'tv_tf_description'", TextView.class);
    // The back arrow has no field, so it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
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
    TFRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use of them in the activity sees null.
    target.mTextTitle = null;
    target.mRightText = null;
    target.sivTfRecord = null;
    target.tv_tf_description = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
