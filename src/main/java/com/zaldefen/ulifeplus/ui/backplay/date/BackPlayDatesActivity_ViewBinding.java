/*
 * Binds BackPlayDatesActivity's list, back arrow, title and right-hand icon to its fields. Each
 * lookup throws if the layout lacks the id. No click listeners are attached here. unbind clears
 * the fields and the target.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.livezon.anygate.R;

public class BackPlayDatesActivity_ViewBinding implements Unbinder {
  private BackPlayDatesActivity target;

  @UiThread
  public BackPlayDatesActivity_ViewBinding(BackPlayDatesActivity target, View source) {
    this.target = target;

    target.lrvView = Utils.findRequiredViewAsType(source, R.id.lrv_view, "field 'lrvView'", LRecyclerView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
  }

  /**
   * Nulls target first so a second unbind call throws "Bindings already cleared." instead of
   * running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BackPlayDatesActivity target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lrvView = null;
    target.backImg = null;
    target.textTitle = null;
    target.rightImg = null;
  }
}
