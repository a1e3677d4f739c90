/*
 * Connects MPSHistoryMsgActivity's fields to views found by id in the given root view, and sends
 * clicks on the date text to onViewClicked. The constructor throws if a required view is missing
 * or has the wrong type. unbind clears the fields and removes the listener, and throws if called a
 * second time.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.livezon.anygate.R;

public class MPSHistoryMsgActivity_ViewBinding implements Unbinder {
    private MPSHistoryMsgActivity target;

    private View showDatesView;

    @UiThread
    public MPSHistoryMsgActivity_ViewBinding(final MPSHistoryMsgActivity target, View source) {
        this.target = target;

        View view;
        target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        // This one view serves both as a field and as a click target, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_show_dates, "field 'tvShowDates' and method 'onViewClicked'");
        target.tvShowDates = Utils.castView(view, R.id.tv_show_dates, "field 'tvShowDates'", TextView.class);
        // The view is kept here so unbind can still detach its listener after the target field is
        // cleared.
        showDatesView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens the picker
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.lrvHistoryMsg = Utils.findRequiredViewAsType(source, R.id.lrv_history_msg, "field 'lrvHistoryMsg'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MPSHistoryMsgActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.textTitle = null;
        target.tvShowDates = null;
        target.lrvHistoryMsg = null;

        // Removing the listener drops its reference to the activity.
        showDatesView.setOnClickListener(null);
        showDatesView = null;
    }
}
