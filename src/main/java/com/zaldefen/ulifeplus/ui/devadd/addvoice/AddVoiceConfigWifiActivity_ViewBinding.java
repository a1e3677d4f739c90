/*
 * Connects AddVoiceConfigWifiActivity's annotated fields to views in the inflated layout and
 * routes taps on the next-step button to its onClick. The constructor fills each field by id and
 * keeps the button in viewNextStep. unbind later clears the fields and that listener, and an
 * instance can be unbound only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddVoiceConfigWifiActivity_ViewBinding implements Unbinder {
  private AddVoiceConfigWifiActivity target;

  private View viewNextStep;

  @UiThread
  public AddVoiceConfigWifiActivity_ViewBinding(final AddVoiceConfigWifiActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
    target.mRgHz = Utils.findRequiredViewAsType(source, R.id.rg_hz, "field 'mRgHz'", RadioGroup.class);
    // The button is looked up once and used twice, as the mBtnAddDevNextStep field and as the
    // click source, so the description names both if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    // Kept so unbind can still remove the listener after the target's fields are cleared.
    viewNextStep = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVoiceConfigWifiActivity target = this.target;
    // A second unbind finds target null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once bindings are cleared.
    target.mTextTitle = null;
    target.mTvNotice = null;
    target.mEtWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mCboxShowPwd = null;
    target.mRgHz = null;
    target.mBtnAddDevNextStep = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
