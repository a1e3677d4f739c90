/*
 * Puts the guide screen's pager, indicator and start button into UserGuideActivity and wires the
 * button to its onClick; unbind clears those fields and detaches the click listener.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

import me.relex.circleindicator.CircleIndicator;

public class UserGuideActivity_ViewBinding implements Unbinder {
  private UserGuideActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View startButtonView;

  @UiThread
  public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    View view;
    // Looked up once as a plain View so that the same instance serves both the field and the
    // listener; a missing view throws.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    startButtonView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap produces one onClick.
    startButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mBtnStart = null;

    // Removing the listener drops the reference it holds to the activity through the captured
    // target.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
