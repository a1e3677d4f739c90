/*
 * Binds NvrSettingActivity's three setting rows to its fields and routes a click on each row to
 * onViewClicked through Butter Knife's debouncing listener. unbind nulls the fields, detaches the
 * listeners and throws if called a second time.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class NvrSettingActivity_ViewBinding implements Unbinder {
    private NvrSettingActivity target;

    /**
     * Stored so unbind can remove the click listeners from the exact views that received them.
     */
    private View viewSivDevInfo;
    private View viewSivShare;
    private View viewSivDelDev;

    @UiThread
    public NvrSettingActivity_ViewBinding(final NvrSettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if a row is missing or is not a SettingItemView; the quoted text names the field
        // in that error.
        view = Utils.findRequiredView(source, R.id.siv_dev_info, "field 'mSivDevInfo' and method 'onViewClicked'");
        target.mSivDevInfo = Utils.castView(view, R.id.siv_dev_info, "field 'mSivDevInfo'", SettingItemView.class);
        viewSivDevInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_share, "field 'mSivShare' and method 'onViewClicked'");
        target.mSivShare = Utils.castView(view, R.id.siv_share, "field 'mSivShare'", SettingItemView.class);
        viewSivShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_del_dev, "field 'mSivDelDev' and method 'onViewClicked'");
        target.mSivDelDev = Utils.castView(view, R.id.siv_del_dev, "field 'mSivDelDev'", SettingItemView.class);
        viewSivDelDev = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NvrSettingActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSivDevInfo = null;
        target.mSivShare = null;
        target.mSivDelDev = null;

        // Detaching each listener drops its reference to the activity before the stored view is
        // released.
        viewSivDevInfo.setOnClickListener(null);
        viewSivDevInfo = null;
        viewSivShare.setOnClickListener(null);
        viewSivShare = null;
        viewSivDelDev.setOnClickListener(null);
        viewSivDelDev = null;

    }
}
