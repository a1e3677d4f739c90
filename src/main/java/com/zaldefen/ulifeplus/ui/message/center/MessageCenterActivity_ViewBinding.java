/*
 * Attaches MessageCenterActivity's fields to views found by id. Clicks on back, the edit text,
 * select-all, delete and any history or settings views all go to the one onViewClicked(View),
 * which switches on the view id. Views fetched with findRequiredView must exist or binding throws.
 * btn_setting, btn_history_msg, tv_history_msg and tv_settings_title use plain findViewById, so
 * they may be absent; then no listener is set and mBtnSetting stays null. Each clickable view is
 * kept in a field so unbind can remove its listener later.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.livezon.anygate.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    private MessageCenterActivity target;

    private View backImgView;
    private View rightTextView;
    private View btnSettingView;
    private View btnSelectAllView;
    private View btnDeleteView;
    private View btnHistoryMsgView;
    private View tvHistoryMsgView;
    private View tvSettingsTitleView;

    @UiThread
    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        // Kept so unbind can clear the back view's listener.
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // The edit text is both a field and a click target that toggles edit mode.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This lookup may return null, which is why the field is marked @Nullable in the activity;
        // a listener is set only when the view exists.
        view = source.findViewById(R.id.btn_setting);
        target.mBtnSetting = Utils.castView(view, R.id.btn_setting, "field 'mBtnSetting'", RelativeLayout.class);
        if (view != null) {
            btnSettingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
        }
        // The recycler must be of the custom swipe-menu type, or the cast throws.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll'");
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
        btnSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
        // The divider is bound as a plain View, because only its visibility is changed.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // The history entries set no field on the target; only their listeners are kept, so they
        // can be cleared.
        view = source.findViewById(R.id.btn_history_msg);
        if (view != null) {
            btnHistoryMsgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
        }
        view = source.findViewById(R.id.tv_history_msg);
        if (view != null) {
            tvHistoryMsgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
        }
        // The settings title text gets the same handler as btn_setting; onViewClicked treats both
        // ids alike.
        view = source.findViewById(R.id.tv_settings_title);
        if (view != null) {
            tvSettingsTitleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is cleared, including mBtnSetting, which may already be null.
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mBtnSetting = null;
        target.mRecyclerView = null;
        target.mBtnSelectAll = null;
        target.mBtnDelete = null;
        target.mSelectMenu = null;
        target.divider = null;

        // Required views were always found, so their listeners are removed without a null check.
        backImgView.setOnClickListener(null);
        backImgView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        // Optional views are checked, because the constructor stored them only when they were
        // found.
        if (btnSettingView != null) {
            btnSettingView.setOnClickListener(null);
            btnSettingView = null;
        }
        btnSelectAllView.setOnClickListener(null);
        btnSelectAllView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        if (btnHistoryMsgView != null) {
            btnHistoryMsgView.setOnClickListener(null);
            btnHistoryMsgView = null;
        }
        if (tvHistoryMsgView != null) {
            tvHistoryMsgView.setOnClickListener(null);
            tvHistoryMsgView = null;
        }
        if (tvSettingsTitleView != null) {
            tvSettingsTitleView.setOnClickListener(null);
            tvSettingsTitleView = null;
        }
    }
}
