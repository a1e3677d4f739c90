/*
 * Connects the activity's annotated fields and its click handler to views in the inflated layout.
 * The constructor looks up each id in source, casts the view to the field's type and assigns it.
 * The three clickable views also get a listener that forwards to target.onClick, and each is kept
 * in a field. unbind reverses this by nulling the fields and listeners, and it may run only once
 * per binding.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class SettingMoveMotionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks that the bindings were already cleared.
     */
    private SettingMoveMotionActivity target;

    /**
     * These three fields keep the clickable views so unbind can remove their listeners.
     */
    private View view2131296332;
    private View view2131296271;
    private View view2131296289;

    @UiThread
    public SettingMoveMotionActivity_ViewBinding(final SettingMoveMotionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the message names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        view2131296271 = view;
        // The debouncing listener lets only one of several clicks in quick succession reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call; these views have no
        // click binding.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mMlvMove = Utils.findRequiredViewAsType(source, R.id.mlv_move, "field 'mMlvMove'", MotionLevelView.class);
        target.mMmsvSelectView = Utils.findRequiredViewAsType(source, R.id.mmsv_select_view, "field 'mMmsvSelectView'", MoveMotionSelectView.class);
        view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'onClick'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", Button.class);
        view2131296332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSivMoveSwitch = Utils.findRequiredViewAsType(source, R.id.siv_move_switch, "field 'mSivMoveSwitch'", SettingItemView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view2131296289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvMoveDescription = Utils.findRequiredViewAsType(source, R.id.tv_move_description, "field 'mTvMoveDescription'", TextView.class);
        target.mIvSelectedView = Utils.findRequiredViewAsType(source, R.id.iv_selected_view, "field 'mIvSelectedView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SettingMoveMotionActivity target = this.target;
        // A second unbind call fails here instead of dereferencing the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mMlvMove = null;
        target.mMmsvSelectView = null;
        target.mBtnSelectAll = null;
        target.mSivMoveSwitch = null;
        target.mRightText = null;
        target.mTvMoveDescription = null;
        target.mIvSelectedView = null;
        // Clearing each listener drops the reference that its anonymous listener holds to the
        // activity.
        view2131296332.setOnClickListener(null);
        view2131296332 = null;
        view2131296271.setOnClickListener(null);
        view2131296271 = null;
        view2131296289.setOnClickListener(null);
        view2131296289 = null;
    }
}
