/*
 * Binds the VR playback screen's views to fields of VrPlayActivity using ButterKnife lookups, and
 * routes taps on the record and phone buttons to the activity's onViewClicked(View). The
 * constructor must run after the layout is inflated under source, because every lookup is
 * required. unbind reverses the work: it clears the activity's view fields and detaches the two
 * click listeners, and it can run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.livezon.anygate.R;

public class VrPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private VrPlayActivity target;

  /**
   * Record button, kept so unbind can remove its click listener after the activity field has been
   * cleared.
   */
  private View viewRecordTv;

  /**
   * Phone button, kept for the same reason as viewRecordTv.
   */
  private View viewPhoneTv;

  @UiThread
  public VrPlayActivity_ViewBinding(final VrPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // and the quoted field name appears in the message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VrVideoView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCusorImg = Utils.findRequiredViewAsType(source, R.id.cusor_img, "field 'mCusorImg'", ImageView.class);
    // Found as a plain View first so the same reference can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    viewRecordTv = view;
    // The debouncing listener ignores repeat taps that arrive before the previous one is handled.
    // Both buttons call the same onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    viewPhoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mTalkStatusView = Utils.findRequiredViewAsType(source, R.id.talk_status_view, "field 'mTalkStatusView'", TalkSendStatusView.class);
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mRlDevSwitch = Utils.findRequiredViewAsType(source, R.id.rl_dev_switch, "field 'mRlDevSwitch'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mMidLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'mMidLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VrPlayActivity target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mViewpager = null;
    target.mCusorImg = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mRightImg = null;
    target.mTalkStatusView = null;
    target.mRecordTips = null;
    target.mTvCameraStatus = null;
    target.mRlDevSwitch = null;
    target.mToolBar = null;
    target.mMidLayout = null;
    target.mBottomLayout = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // views.
    viewRecordTv.setOnClickListener(null);
    viewRecordTv = null;
    viewPhoneTv.setOnClickListener(null);
    viewPhoneTv = null;
  }
}
