/*
 * Connects the newer chooser's layout to its fields and click handler. Ten views are found,
 * type-checked and stored on the activity. The five add buttons have no fields and are looked up
 * only to receive debouncing listeners that pass the tapped view to onClick, which switches on its
 * id. Those buttons are held here so unbind can remove their listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd.wayn;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddWaySelectActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and while it is null a further unbind call does nothing.
   */
  private AddWaySelectActivity target;

  private View qrScanView;

  private View wifiSmartView;

  private View lanView;

  private View voiceView;

  private View apView;

  @UiThread
  public AddWaySelectActivity_ViewBinding(AddWaySelectActivity target, View source) {
    this.target = target;
    // Each lookup throws, naming the quoted field, if the id is absent from the layout or the view
    // is not of the requested class, so a layout mismatch fails during setup instead of later on
    // use.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mLlQrScan = Utils.findRequiredViewAsType(source, R.id.ll_qr_scan, "field 'mLlQrScan'", LinearLayout.class);
    target.mLlWifiSmart = Utils.findRequiredViewAsType(source, R.id.ll_wifi_smart, "field 'mLlWifiSmart'", LinearLayout.class);
    target.mLlAddLan = Utils.findRequiredViewAsType(source, R.id.ll_add_lan, "field 'mLlAddLan'", LinearLayout.class);
    target.mLlAddVoice = Utils.findRequiredViewAsType(source, R.id.ll_add_voice, "field 'mLlAddVoice'", LinearLayout.class);
    target.mLlAddAp = Utils.findRequiredViewAsType(source, R.id.ll_add_ap, "field 'mLlAddAp'", LinearLayout.class);
    target.mTvAddVoiceTag = Utils.findRequiredViewAsType(source, R.id.tv_add_voice_tag, "field 'mTvAddVoiceTag'", TextView.class);
    target.mIvAddWay = Utils.findRequiredViewAsType(source, R.id.iv_add_way, "field 'mIvAddWay'", ImageView.class);
    // Passing the view itself to onClick is what lets one handler tell the five buttons apart by
    // id.
    View view = Utils.findRequiredView(source, R.id.btn_add_dev_qr_scan, "method 'onClick'");
    qrScanView = view;
    // Debouncing lets only the first of rapid repeated taps through, so one option cannot be
    // chosen twice in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_wifi_smart, "method 'onClick'");
    wifiSmartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_lan, "method 'onClick'");
    lanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_voice, "method 'onClick'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev_ap, "method 'onClick'");
    apView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    // Nulling the target before the views means a second call stops at the check above instead of
    // hitting the already-cleared button fields.
    target = null;
    qrScanView.setOnClickListener(null);
    qrScanView = null;
    wifiSmartView.setOnClickListener(null);
    wifiSmartView = null;
    lanView.setOnClickListener(null);
    lanView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    apView.setOnClickListener(null);
    apView = null;
  }
}
