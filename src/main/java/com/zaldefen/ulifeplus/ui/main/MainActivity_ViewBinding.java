/*
 * Connects MainActivity's layout to its fields and click handling when constructed with the
 * activity and its root view. Each id is looked up in source, and typed fields are cast to their
 * declared class. Every clickable view gets a debouncing listener that forwards to the single
 * target.onClick, and the private fields keep those clickable views. unbind only clears the stored
 * activity reference.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.SlideMenu;
import com.livezon.anygate.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The listeners created in the constructor use the constructor parameter of the same name, not
   * this field, so clearing this field does not change what they call.
   */
  private MainActivity target;
  /**
   * Each of these holds one clickable view found in the constructor, paired with the listener
   * registered on it.
   */
  private View backImgView;
  private View msgCenterView;
  private View modifyPswView;
  private View zhuXiaoView;
  private View experienceBtnView;
  private View cleanImgView;
  private View checkUpdateView;
  private View myCameraView;
  private View addDevView;
  private View aboutView;
  private View feedbackView;
  private View experienceCenterView;
  private View cloudSubscriptionView;
  private View faqView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string if the id is missing; castView then
    // checks the view's type, and the same view goes both into the field and the listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // Butter Knife's debouncing listener drops a rapid repeat click before doClick, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one onClick, so MainActivity must tell them apart, for
        // example by the view's id.
        target.onClick(p0);
      }
    });
    // These views only need a field, not a click handler, so they are found and cast in one call.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mTvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'mTvUserTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_center, "field 'mTvMsgCenter' and method 'onClick'");
    target.mTvMsgCenter = Utils.castView(view, R.id.tv_msg_center, "field 'mTvMsgCenter'", TextView.class);
    msgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_psw, "field 'mTvModifyPsw' and method 'onClick'");
    target.mTvModifyPsw = Utils.castView(view, R.id.tv_modify_psw, "field 'mTvModifyPsw'", TextView.class);
    modifyPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhu_xiao, "field 'mTvZhuXiao' and method 'onClick'");
    target.mTvZhuXiao = Utils.castView(view, R.id.tv_zhu_xiao, "field 'mTvZhuXiao'", TextView.class);
    zhuXiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawer and list views are cast to project view classes; if the layout declares another
    // type here, binding fails at this point.
    target.mDlMaim = Utils.findRequiredViewAsType(source, R.id.dl_maim, "field 'mDlMaim'", SlideMenu.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.experience_btn, "field 'mExperienceBtn' and method 'onClick'");
    target.mExperienceBtn = Utils.castView(view, R.id.experience_btn, "field 'mExperienceBtn'", RelativeLayout.class);
    experienceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_img, "field 'mCleanImg' and method 'onClick'");
    target.mCleanImg = Utils.castView(view, R.id.clean_img, "field 'mCleanImg'", ImageView.class);
    cleanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRefreshTag = Utils.findRequiredViewAsType(source, R.id.tv_refresh_tag, "field 'mTvRefreshTag'", TextView.class);
    target.mViewVerTag = Utils.findRequiredView(source, R.id.view_version_tag, "field 'mViewVerTag'");
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    // From here on the views are bound only for clicks: no field in the activity is set, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_camera, "method 'onClick'");
    myCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dev, "method 'onClick'");
    addDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_experience_center also gets a field in MainActivityCM_ViewBinding, so in that subclass
    // the same view has both this listener and a field.
    view = Utils.findRequiredView(source, R.id.tv_experience_center, "method 'onClick'");
    experienceCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // MainActivityCM hides these two views, but their listeners are still attached here and act
    // again if the views are shown.
    view = Utils.findRequiredView(source, R.id.tv_cloud_service_subscription, "method 'onClick'");
    cloudSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq, "method 'onClick'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // release the bound activity
    target = null;
  }

  }
