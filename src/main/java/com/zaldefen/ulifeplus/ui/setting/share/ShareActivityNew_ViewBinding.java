/*
 * Wires ShareActivityNew's fields and its add-button click to views in the layout, and undoes that
 * wiring in unbind.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.livezon.anygate.R;

public class ShareActivityNew_ViewBinding implements Unbinder {
  private ShareActivityNew target;

  private View btnAddDevView;

  @UiThread
  public ShareActivityNew_ViewBinding(final ShareActivityNew target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev, "field 'mBtnAddDev' and method 'onClick'");
    target.mBtnAddDev = Utils.castView(view, R.id.btn_add_dev, "field 'mBtnAddDev'", Button.class);
    btnAddDevView = view;
    // The debouncing listener ignores a click that follows another too closely, so a fast double
    // tap sends one add request.
    btnAddDevView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",GosSwipeMenuRecyclerView.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
  }

  @Override
  public void unbind() {
    ShareActivityNew target = this.target;
    // Clearing target first makes a second unbind call return at once.
    if (target == null) return;
    this.target = null;

    target.mTextTitle = null;
    target.mBtnAddDev = null;
    target.mRecyclerView = null;
    target.mEtUsername = null;

    // The kept reference lets the click listener be removed from the same button after the
    // activity's field has been nulled.
    btnAddDevView.setOnClickListener(null);
    btnAddDevView = null;
  }

}
