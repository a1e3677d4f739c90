/*
 * Connects SettingLightActivity's fields to views inside the source view. Clicks on the back,
 * save, turn-on and turn-off views go to onViewClicked. Those four clickable views are also kept
 * here so unbind can detach their listeners. unbind then clears every bound field and the target,
 * and a second call returns at once. Each lookup throws when its id is missing or the view has
 * another type.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;
import com.suke.widget.SwitchButton;

public class SettingLightActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value makes later unbind calls return early.
   */
  private SettingLightActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same applies to the next three
   * fields.
   */
  private View backView;

  private View rightTextView;

  private View turnOnView;

  private View turnOffView;

  @UiThread
  public SettingLightActivity_ViewBinding(final SettingLightActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener guards against rapid repeated clicks before it forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch gets a field only; its touch and change listeners are set in initView.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    target.mTvTurnOnLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_left, "field 'mTvTurnOnLeft'", TextView.class);
    target.mIvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_on_right, "field 'mIvTurnOnRight'", ImageView.class);
    target.mTvTurnOnRight = Utils.findRequiredViewAsType(source, R.id.tv_turn_on_right, "field 'mTvTurnOnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_turn_on, "field 'mBtnTurnOn' and method 'onViewClicked'");
    target.mBtnTurnOn = Utils.castView(view, R.id.btn_turn_on, "field 'mBtnTurnOn'", RelativeLayout.class);
    turnOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTurnOffLeft = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_left, "field 'mTvTurnOffLeft'", TextView.class);
    target.mIvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.iv_turn_off_right, "field 'mIvTurnOffRight'", ImageView.class);
    target.mTvTurnOffRight = Utils.findRequiredViewAsType(source, R.id.tv_turn_off_right, "field 'mTvTurnOffRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_turn_off, "field 'mBtnTurnOff' and method 'onViewClicked'");
    target.mBtnTurnOff = Utils.castView(view, R.id.btn_turn_off, "field 'mBtnTurnOff'", RelativeLayout.class);
    turnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingLightActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mSwitchButton = null;
    target.mTvTurnOnLeft = null;
    target.mIvTurnOnRight = null;
    target.mTvTurnOnRight = null;
    target.mBtnTurnOn = null;
    target.mTvTurnOffLeft = null;
    target.mIvTurnOffRight = null;
    target.mTvTurnOffRight = null;
    target.mBtnTurnOff = null;
    target.mTvRepeat = null;
    target.mRecyclerView = null;

    // The anonymous click listeners reference the target, so they are removed here along with the
    // stored views.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    turnOnView.setOnClickListener(null);
    turnOnView = null;
    turnOffView.setOnClickListener(null);
    turnOffView = null;
  }

}
