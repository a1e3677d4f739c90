/*
 * Connects SettingSoundMotionActivity's annotated fields to views found in the layout, and routes
 * clicks on the back icon and the save text to its onClick. The constructor looks up each required
 * id and casts it to the declared type. It keeps the two clickable views so unbind can detach
 * their listeners. unbind clears every field and throws if it is called twice.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class SettingSoundMotionActivity_ViewBinding implements Unbinder {
  private SettingSoundMotionActivity target;

  private View backImgView;

  private View rightTextView;

  @UiThread
  public SettingSoundMotionActivity_ViewBinding(final SettingSoundMotionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and method. The view is kept in backImgView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap on back or
    // save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mSivSoundSwitch = Utils.findRequiredViewAsType(source, R.id.siv_sound_switch, "field 'mSivSoundSwitch'", SettingItemView.class);
    target.mMlvSound = Utils.findRequiredViewAsType(source, R.id.mlv_sound, "field 'mMlvSound'", MotionLevelView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // The save text is bound the same way as the back icon, because it is both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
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
    SettingSoundMotionActivity target = this.target;
    // The target is cleared first, so a second unbind fails right away instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mSivSoundSwitch = null;
    target.mMlvSound = null;
    target.mRightImg = null;
    target.mRightText = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
