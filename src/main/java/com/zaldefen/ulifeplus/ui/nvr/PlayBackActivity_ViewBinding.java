/*
 * Connects PlayBackActivity to its layout. Each of the six search views is found in source, cast
 * to TextView, assigned to the activity's field and remembered here. Each also gets a debouncing
 * click listener that calls onViewClicked. unbind reverses this by nulling the activity's fields
 * and detaching every listener, and it throws if called a second time.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class PlayBackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeat call.
     */
    private PlayBackActivity target;

    /**
     * One reference per clickable view, kept only so unbind can remove the listeners; each is set
     * in the constructor and cleared in unbind.
     */
    private View viewDayTv;
    private View viewFromTv;
    private View viewToTv;
    private View viewAllTv;
    private View viewChannelTv;
    private View viewSearchTv;

    @UiThread
    public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // and castView fails the same way if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.day_Tv, "field 'mDayTv' and method 'onViewClicked'");
        target.mDayTv = Utils.castView(view, R.id.day_Tv, "field 'mDayTv'", TextView.class);
        viewDayTv = view;
        // All six listeners forward to the same onViewClicked, which tells the views apart by id.
        // Debouncing collapses clicks that arrive in immediate succession into one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_tv, "field 'mFromTv' and method 'onViewClicked'");
        target.mFromTv = Utils.castView(view, R.id.from_tv, "field 'mFromTv'", TextView.class);
        viewFromTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_tv, "field 'mToTv' and method 'onViewClicked'");
        target.mToTv = Utils.castView(view, R.id.to_tv, "field 'mToTv'", TextView.class);
        viewToTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_tv, "field 'mAllTv' and method 'onViewClicked'");
        target.mAllTv = Utils.castView(view, R.id.all_tv, "field 'mAllTv'", TextView.class);
        viewAllTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.channel_tv, "field 'mChannelTv' and method 'onViewClicked'");
        target.mChannelTv = Utils.castView(view, R.id.channel_tv, "field 'mChannelTv'", TextView.class);
        viewChannelTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search view is bound the same way as the picker labels; its click leads to the
        // BackListActivity launch in the activity.
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onViewClicked'");
        target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
        viewSearchTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies and clears target first, so the bindings count as cleared from the start of this
        // method.
        PlayBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so activity code must not touch them
        // once unbind has run.
        target.mDayTv = null;
        target.mFromTv = null;
        target.mToTv = null;
        target.mAllTv = null;
        target.mChannelTv = null;
        target.mSearchTv = null;

        // Each stored view loses its listener and is then dropped, so no later click reaches the
        // unbound activity.
        viewDayTv.setOnClickListener(null);
        viewDayTv = null;
        viewFromTv.setOnClickListener(null);
        viewFromTv = null;
        viewToTv.setOnClickListener(null);
        viewToTv = null;
        viewAllTv.setOnClickListener(null);
        viewAllTv = null;
        viewChannelTv.setOnClickListener(null);
        viewChannelTv = null;
        viewSearchTv.setOnClickListener(null);
        viewSearchTv = null;
    }
}
