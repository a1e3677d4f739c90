/*
 * Binds ModifyDevNameActivity's views by id into its fields and routes clicks on the back image
 * and the right-hand text, through debounced listeners, to the activity's onClick. Those two views
 * are kept so unbind() can remove their listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ModifyDevNameActivity_ViewBinding implements Unbinder {
  private ModifyDevNameActivity target;

  private View backImgView;

  private View rightTextView;

  @UiThread
  public ModifyDevNameActivity_ViewBinding(final ModifyDevNameActivity target, View source) {
    this.target = target;

    View view;
    // A missing required view throws with this description, which names both the field and the
    // click method it serves.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // The edit field and the list need no listener, so each is looked up and cast in one call.
    target.mEtDevName = Utils.findRequiredViewAsType(source, R.id.et_dev_name, "field 'mEtDevName'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDevNameActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the anonymous classes that hold the activity as target.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
