/*
 * Binds WifiSettingActivity's fields to its layout and wires click handling. The back image and
 * both setting rows are each looked up once, cast into their typed fields, and given a debouncing
 * listener that forwards to onViewClicked. The title is looked up as a plain field. The private
 * view fields keep the clickable views so that unbind can clear their listeners after it has
 * nulled the activity's fields.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class WifiSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a non-null value means the bindings are still active.
     */
    private WifiSettingActivity target;

    private View backImgView;

    private View offlineView;

    private View onlineView;

    @UiThread
    public WifiSettingActivity_ViewBinding(final WifiSettingActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. The description string names both
        // uses, so an error message points at them if the id is missing.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        // castView checks the found view against ImageView and fails with the field name if the
        // layout uses another type.
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The title takes no click, so it needs only a typed lookup and no stored view.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_wifi_setting_offline, "field 'mBtnWifiSettingOffline' and method 'onViewClicked'");
        target.mBtnWifiSettingOffline = Utils.castView(view, R.id.btn_wifi_setting_offline, "field 'mBtnWifiSettingOffline'", RelativeLayout.class);
        offlineView = view;
        // Every clickable view forwards to the same handler, which switches on the view id to
        // choose the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wifi_setting_online, "field 'mBtnWifiSettingOnline' and method 'onViewClicked'");
        target.mBtnWifiSettingOnline = Utils.castView(view, R.id.btn_wifi_setting_online, "field 'mBtnWifiSettingOnline'", RelativeLayout.class);
        onlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WifiSettingActivity target = this.target;
        // Guards against a second unbind: the first call clears target, so a repeat throws instead
        // of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first, then each listener is detached, so the views
        // hold no reference back to the activity.
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mBtnWifiSettingOffline = null;
        target.mBtnWifiSettingOnline = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        offlineView.setOnClickListener(null);
        offlineView = null;
        onlineView.setOnClickListener(null);
        onlineView = null;
    }
}
