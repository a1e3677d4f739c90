/*
 * Binds the views of AccessActivity's layout into its fields and wires every clickable view to its
 * onViewClicked handler; unbind undoes all of this. The constructor looks up each view by id
 * inside the given source view. A missing id or a view of the wrong type makes the lookup fail
 * with the description string that names the field. Each listener is a DebouncingOnClickListener,
 * which suppresses rapid repeat clicks, and the clickable views are saved so unbind can detach
 * their listeners later.
 */
package com.zaldefen.ulifeplus.ui.setting.access;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AccessActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, so a second unbind throws.
   */
  private AccessActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener. fl_alexa and
   * fl_google_assistant are kept only for that, since the activity has no field for them.
   */
  private View viewBackImg;

  private View viewBtnGuideAlexa;

  private View viewBtnJumpToAlexa;

  private View viewBtnGuideGoogleAssistant;

  private View viewBtnJumpToGoogleAssistant;

  private View viewFlAlexa;

  private View viewFlGoogleAssistant;

  @UiThread
  public AccessActivity_ViewBinding(final AccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the description text when the id is
    // absent; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that have no click handler are found and cast in a single call.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_alexa, "field 'btnGuideAlexa' and method 'onViewClicked'");
    target.btnGuideAlexa = Utils.castView(view, R.id.btn_guide_alexa, "field 'btnGuideAlexa'", Button.class);
    viewBtnGuideAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_to_alexa, "field 'btnJumpToAlexa' and method 'onViewClicked'");
    target.btnJumpToAlexa = Utils.castView(view, R.id.btn_jump_to_alexa, "field 'btnJumpToAlexa'", Button.class);
    viewBtnJumpToAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAlexa = Utils.findRequiredViewAsType(source, R.id.ll_alexa, "field 'llAlexa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_google_assistant, "field 'btnGuideGoogleAssistant' and method 'onViewClicked'");
    target.btnGuideGoogleAssistant = Utils.castView(view, R.id.btn_guide_google_assistant, "field 'btnGuideGoogleAssistant'", Button.class);
    viewBtnGuideGoogleAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_to_google_assistant, "field 'btnJumpToGoogleAssistant' and method 'onViewClicked'");
    target.btnJumpToGoogleAssistant = Utils.castView(view, R.id.btn_jump_to_google_assistant, "field 'btnJumpToGoogleAssistant'", Button.class);
    viewBtnJumpToGoogleAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llGoogleAssistant = Utils.findRequiredViewAsType(source, R.id.ll_google_assistant, "field 'llGoogleAssistant'", LinearLayout.class);
    // These two frames only receive clicks, so they are looked up but not assigned to any activity
    // field.
    view = Utils.findRequiredView(source, R.id.fl_alexa, "method 'onViewClicked'");
    viewFlAlexa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_google_assistant, "method 'onViewClicked'");
    viewFlGoogleAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it touches the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references stops the activity from holding views after unbinding.
    target.backImg = null;
    target.textTitle = null;
    target.btnGuideAlexa = null;
    target.btnJumpToAlexa = null;
    target.llAlexa = null;
    target.btnGuideGoogleAssistant = null;
    target.btnJumpToGoogleAssistant = null;
    target.llGoogleAssistant = null;

    // Each listener is detached before its saved view is dropped; otherwise the listener, which
    // captures the activity, would stay attached to the view.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewBtnGuideAlexa.setOnClickListener(null);
    viewBtnGuideAlexa = null;
    viewBtnJumpToAlexa.setOnClickListener(null);
    viewBtnJumpToAlexa = null;
    viewBtnGuideGoogleAssistant.setOnClickListener(null);
    viewBtnGuideGoogleAssistant = null;
    viewBtnJumpToGoogleAssistant.setOnClickListener(null);
    viewBtnJumpToGoogleAssistant = null;
    viewFlAlexa.setOnClickListener(null);
    viewFlAlexa = null;
    viewFlGoogleAssistant.setOnClickListener(null);
    viewFlGoogleAssistant = null;
  }
}
