/*
 * Connects ConfigWifiActivity's fields to the views in its layout and forwards taps to the
 * activity's onClick, using the ButterKnife helpers. The constructor finds each view by id in
 * source; unbind reverses all of this once.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ConfigWifiActivity_ViewBinding implements Unbinder {
  private ConfigWifiActivity target;

  /**
   * Keeps each clicked view, so unbind can still remove its listener after the target's fields are
   * set to null.
   */
  private View viewBackImg;

  private View viewIbtnWifiSsid;

  private View viewBtnNextStep;

  @UiThread
  public ConfigWifiActivity_ViewBinding(final ConfigWifiActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what ButterKnife reports if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    viewBackImg = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // Cast to TextView to match the field's declared type, even though the id names an edit field.
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_wifi_ssid, "field 'mIbtnWifiSsid' and method 'onClick'");
    target.mIbtnWifiSsid = Utils.castView(view, R.id.ibtn_wifi_ssid, "field 'mIbtnWifiSsid'", ImageButton.class);
    viewIbtnWifiSsid = view;
    // Taps on the SSID button go to the same onClick as the other buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep' and method 'onClick'");
    target.mBtnAddDevNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnAddDevNextStep'", Button.class);
    viewBtnNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWifiNotice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_notice, "field 'mTvWifiNotice'", TextView.class);
    target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
  }

  /**
   * Can run only once: a second call throws, because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfigWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first, so a repeated call fails at the check above before touching any field.
    this.target = null;

    // Setting the fields to null stops the activity holding its old views after unbinding.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mEtWifiSsid = null;
    target.mIbtnWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mBtnAddDevNextStep = null;
    target.mTvWifiNotice = null;
    target.mCboxShowPwd = null;

    // Removing the listeners drops their references back to the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewIbtnWifiSsid.setOnClickListener(null);
    viewIbtnWifiSsid = null;
    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;
  }
}
