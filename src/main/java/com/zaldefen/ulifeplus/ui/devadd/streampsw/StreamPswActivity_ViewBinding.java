/*
 * Butter Knife binding for the stream password screen. The constructor looks up each annotated
 * view in the given root, writes it into the activity's fields, and wires the save and back views
 * to the activity's onClick. unbind reverses this once, clearing the fields and listeners so the
 * binding no longer refers to the views or the activity.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class StreamPswActivity_ViewBinding implements Unbinder {
  private StreamPswActivity target;

  private View btnSaveView;

  private View backImgView;

  @UiThread
  public StreamPswActivity_ViewBinding(StreamPswActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or has
    // another type, so a layout mismatch shows up at bind time.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw_1, "field 'mEtPsw1'", EditText.class);
    target.mLlStreamPsw1 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_1, "field 'mLlStreamPsw1'", LinearLayout.class);
    target.mEtPsw2 = Utils.findRequiredViewAsType(source, R.id.et_psw_2, "field 'mEtPsw2'", EditText.class);
    target.mLlStreamPsw2 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_2, "field 'mLlStreamPsw2'", LinearLayout.class);
    target.mEtPsw3 = Utils.findRequiredViewAsType(source, R.id.et_psw_3, "field 'mEtPsw3'", EditText.class);
    target.mLlStreamPsw3 = Utils.findRequiredViewAsType(source, R.id.ll_stream_psw_3, "field 'mLlStreamPsw3'", LinearLayout.class);
    // The save view is looked up once and serves as both field and click target. It is kept in
    // btnSaveView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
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
    StreamPswActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mEtPsw1 = null;
    target.mLlStreamPsw1 = null;
    target.mEtPsw2 = null;
    target.mLlStreamPsw2 = null;
    target.mEtPsw3 = null;
    target.mLlStreamPsw3 = null;
    target.mBtnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
