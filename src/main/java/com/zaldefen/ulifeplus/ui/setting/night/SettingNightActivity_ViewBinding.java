/*
 * Connects SettingNightActivity's fields to the views in its layout and routes clicks on the back
 * arrow and the right text to the activity's onClick. The constructor looks up each view by id and
 * fails if a required view is missing or has the wrong type. It keeps the two clickable views so
 * that unbind can detach their listeners. unbind may run once; a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class SettingNightActivity_ViewBinding implements Unbinder {
  private SettingNightActivity target;

  /**
   * Kept only so that unbind can clear this view's click listener.
   */
  private View backImgView;

  private View rightTextView;

  @UiThread
  public SettingNightActivity_ViewBinding(final SettingNightActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // ButterKnife's debouncing wrapper ignores clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mSivNightSwitch = Utils.findRequiredViewAsType(source, R.id.siv_night_switch, "field 'mSivNightSwitch'", SettingItemView.class);
    target.mSivNightSwitchOff = Utils.findRequiredViewAsType(source, R.id.siv_night_switch_off, "field 'mSivNightSwitchOff'", SettingItemView.class);
    target.mSivNightAuto = Utils.findRequiredViewAsType(source, R.id.siv_night_auto, "field 'mSivNightAuto'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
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
    SettingNightActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the listeners and the held views are cleared here; the activity's view fields keep
    // their references.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
