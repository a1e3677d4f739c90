/*
 * Wires the call-mode layout into CallModeActivity. The constructor looks up each view by id,
 * casts it into the activity's field and routes back-image clicks to onViewClicked, and unbind
 * clears those fields and the listener. The quoted descriptions appear only in the exception Utils
 * raises when a required view is missing or of the wrong type.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.RadioGroup;
import com.livezon.anygate.R;

public class CallModeActivity_ViewBinding implements Unbinder {
  private CallModeActivity target;

  private View backImgView;

  @UiThread
  public CallModeActivity_ViewBinding(final CallModeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    // Kept so unbind can still detach the click listener after the activity's field has been
    // nulled.
    backImgView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on back calls
    // onViewClicked once.
    backImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRadioBtnTalkBackMode = Utils.findRequiredViewAsType(source, R.id.radioBtn_talk_back_mode, "field 'mRadioBtnTalkBackMode'", RadioButton.class);
    target.mRadioBtnTelephoneMode = Utils.findRequiredViewAsType(source, R.id.radioBtn_telephone_mode, "field 'mRadioBtnTelephoneMode'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    CallModeActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRadioBtnTalkBackMode = null;
    target.mRadioBtnTelephoneMode = null;
    target.mRadioGroup = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
