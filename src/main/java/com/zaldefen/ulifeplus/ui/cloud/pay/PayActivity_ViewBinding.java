/*
 * Butter Knife binding for PayActivity. The constructor looks up each required view in the given
 * root and stores it in the activity's fields. Clicks on the three pay-method rows and on the pay
 * button all go to the activity's single onClick. unbind may run only once, after construction: it
 * drops the activity reference and clears those four click listeners, while the activity's view
 * fields stay set.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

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

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity activity;

  /**
   * Kept only so that unbind can remove this view's listener; the same holds for the three view
   * fields below.
   */
  private View llWeixinView;

  private View llZhifubaoView;

  private View llPaypalView;

  private View btnPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity obj, View object) {
    this.activity = obj;
    // findRequiredView throws if the id is not in the layout; the message names the field and the
    // method, so the error points at the binding that failed.
    View viewLLWeixinview = Utils.findRequiredView(object, R.id.ll_weixin, "field \'mLLWeixin\' and method \'onClick\'");
    obj.mLLWeixin = Utils.castView(viewLLWeixinview, R.id.ll_weixin, "field \'mLLWeixin\'", LinearLayout.class);
    llWeixinView = viewLLWeixinview;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the first one, so a quick double tap calls onClick only once.
    llWeixinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View object) {
        obj.onClick(object);
      }
    });
    View viewLLZhifubaoview = Utils.findRequiredView(object, R.id.ll_zhifubao, "field \'mLLZhifubao\' and method \'onClick\'");
    obj.mLLZhifubao = Utils.castView(viewLLZhifubaoview, R.id.ll_zhifubao, "field \'mLLZhifubao\'", LinearLayout.class);
    llZhifubaoView = viewLLZhifubaoview;
    llZhifubaoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View object) {
        obj.onClick(object);
      }
    });
    View viewLLPaypalview = Utils.findRequiredView(object, R.id.ll_paypal, "field \'mLLPaypal\' and method \'onClick\'");
    obj.mLLPaypal = Utils.castView(viewLLPaypalview, R.id.ll_paypal, "field \'mLLPaypal\'", LinearLayout.class);
    llPaypalView = viewLLPaypalview;
    llPaypalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View object) {
        obj.onClick(object);
      }
    });
    // These views get no click handler, so findRequiredViewAsType finds and casts each in one call
    // and no reference is kept for unbind.
    obj.mLLPayType = Utils.findRequiredViewAsType(object, R.id.ll_pay_type, "field \'mLLPayType\'", LinearLayout.class);
    obj.mIvWeixin = Utils.findRequiredViewAsType(object, R.id.iv_weixin, "field \'mIvWeixin\'", ImageView.class);
    obj.mIvZhifubao = Utils.findRequiredViewAsType(object, R.id.iv_zhifubao, "field \'mIvZhifubao\'", ImageView.class);
    obj.mIvPaypal = Utils.findRequiredViewAsType(object, R.id.iv_paypal, "field \'mIvPaypal\'", ImageView.class);
    View viewBtnPayview = Utils.findRequiredView(object, R.id.btn_pay, "field \'mBtnPay\' and method \'onClick\'");
    obj.mBtnPay = Utils.castView(viewBtnPayview, R.id.btn_pay, "field \'mBtnPay\'", Button.class);
    btnPayView = viewBtnPayview;
    btnPayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View object) {
        obj.onClick(object);
      }
    });
    obj.tvPrice = Utils.findRequiredViewAsType(object, R.id.tv_price, "field \'tvPrice\'", TextView.class);
    obj.tvCount = Utils.findRequiredViewAsType(object, R.id.tv_count, "field \'tvCount\'", TextView.class);
    obj.tvTotalPrice = Utils.findRequiredViewAsType(object, R.id.tv_total_price, "field \'tvTotalPrice\'", TextView.class);
    obj.tvNeedPay = Utils.findRequiredViewAsType(object, R.id.tv_need_pay, "field \'tvNeedPay\'", TextView.class);
    obj.tv_package_name = Utils.findRequiredViewAsType(object, R.id.tv_package_name, "field \'tv_package_name\'", TextView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.activity;
    // A second call fails at once instead of doing nothing, because activity is set to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Clearing the listeners releases the anonymous classes, which hold the activity through the
    // captured obj.
    llWeixinView.setOnClickListener(null);
    llZhifubaoView.setOnClickListener(null);
    llPaypalView.setOnClickListener(null);
    btnPayView.setOnClickListener(null);
  }
}
