/*
 * Wires a DevInfoActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it into the activity's fields, and attaches debounced click listeners to five of those
 * views, all forwarding to the activity's single onClick(View). The five clickable views are also
 * kept in private fields so unbind() can detach their listeners and drop the references. unbind()
 * works once per binding and a second call throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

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

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class DevInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and a null target is how a repeated unbind is detected.
   */
  private DevInfoActivity target;

  /**
   * Kept only so unbind() can clear its click listener, and the same holds for the four View
   * fields below.
   */
  private View backImgView;

  private View devNameView;

  private View shanView;

  private View formatSdView;

  private View streamPswSettingView;

  @UiThread
  public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    // The lookup and cast are split because the raw View is also needed below for the listener and
    // for unbind().
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener ignores repeated clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Display-only views use findRequiredViewAsType, which looks up and casts in one step because
    // no listener or saved reference is needed.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.siv_dev_name, "field 'mSivDevName' and method 'onClick'");
    target.mSivDevName = Utils.castView(view, R.id.siv_dev_name, "field 'mSivDevName'", SettingItemView.class);
    devNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mSivXtSoft = Utils.findRequiredViewAsType(source, R.id.siv_xt_soft, "field 'mSivXtSoft'", SettingItemView.class);
    target.mSivYySoft = Utils.findRequiredViewAsType(source, R.id.siv_yy_soft, "field 'mSivYySoft'", SettingItemView.class);
    target.mSivDevType = Utils.findRequiredViewAsType(source, R.id.siv_dev_type, "field 'mSivDevType'", SettingItemView.class);
    target.mSivDevId = Utils.findRequiredViewAsType(source, R.id.siv_dev_id, "field 'mSivDevId'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_shan, "field 'mSivShan' and method 'onClick'");
    target.mSivShan = Utils.castView(view, R.id.siv_shan, "field 'mSivShan'", SettingItemView.class);
    shanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mSivUsedSpace = Utils.findRequiredViewAsType(source, R.id.siv_used_space, "field 'mSivUsedSpace'", SettingItemView.class);
    target.mSivUnUseedSpace = Utils.findRequiredViewAsType(source, R.id.siv_un_useed_space, "field 'mSivUnUseedSpace'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.btn_format_sd, "field 'mBtnFormatSd' and method 'onClick'");
    target.mBtnFormatSd = Utils.castView(view, R.id.btn_format_sd, "field 'mBtnFormatSd'", Button.class);
    formatSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvDevInfoTf = Utils.findRequiredViewAsType(source, R.id.tv_dev_info_tf, "field 'mTvDevInfoTf'", TextView.class);
    target.mSivWifiName = Utils.findRequiredViewAsType(source, R.id.siv_wifi_name, "field 'mSivWifiName'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_stream_psw_setting, "field 'mSivStreamPswSetting' and method 'onClick'");
    target.mSivStreamPswSetting = Utils.castView(view, R.id.siv_stream_psw_setting, "field 'mSivStreamPswSetting'", SettingItemView.class);
    streamPswSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvStreamPswSetting = Utils.findRequiredViewAsType(source, R.id.tv_stream_psw_setting, "field 'mTvStreamPswSetting'", TextView.class);
    target.mLlCameraInfo = Utils.findRequiredViewAsType(source, R.id.ll_camera_info, "field 'mLlCameraInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevInfoActivity target = this.target;
    // Throwing here makes a second unbind fail loudly rather than do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the anonymous classes, which capture target and would keep
    // the activity reachable through its views.
    backImgView.setOnClickListener(null);
    backImgView = null;
    devNameView.setOnClickListener(null);
    devNameView = null;
    shanView.setOnClickListener(null);
    shanView = null;
    formatSdView.setOnClickListener(null);
    formatSdView = null;
    streamPswSettingView.setOnClickListener(null);
    streamPswSettingView = null;
  }
}
