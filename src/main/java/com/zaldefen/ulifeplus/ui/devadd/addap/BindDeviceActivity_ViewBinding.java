/*
 * Connects BindDeviceActivity's layout views to its fields and click handler, in the way Butter
 * Knife bindings do. The constructor finds each required view, and Butter Knife's Utils throws if
 * a view is missing or has the wrong type. It wires the time-out text and the scan button to
 * onViewClicked through debouncing listeners. unbind nulls every field and listener and may
 * succeed only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.BindStatusView;
import com.livezon.anygate.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
    private BindDeviceActivity target;

    /**
     * These two views are kept only so unbind can remove their listeners.
     */
    private View timeOutView;
    private View scanButtonView;

    @UiThread
    public BindDeviceActivity_ViewBinding(BindDeviceActivity target, View source) {
        this.target = target;

        // The same found view feeds both the field and the click listener, so clicks always come
        // from the view the field holds.
        View view = Utils.findRequiredView(source, R.id.tv_time_out, "field 'mTvTimeOut' and method 'onViewClicked'");
        target.mTvTimeOut = Utils.castView(view, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
        timeOutView = view;
        timeOutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onViewClicked(v);
            }
        });
        // The three status views take no clicks; they are only assigned to fields.
        target.mBsvWifiStep1 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_1, "field 'mBsvWifiStep1'", BindStatusView.class);
        target.mBsvWifiStep2 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_2, "field 'mBsvWifiStep2'", BindStatusView.class);
        target.mBsvWifiStep3 = Utils.findRequiredViewAsType(source, R.id.bsv_wifi_step_3, "field 'mBsvWifiStep3'", BindStatusView.class);
        view = Utils.findRequiredView(source, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onViewClicked'");
        target.mBtnLanScan = Utils.castView(view, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
        scanButtonView = view;
        scanButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindDeviceActivity target = this.target;
        // target is cleared below, so a second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTimeOut = null;
        target.mBsvWifiStep1 = null;
        target.mBsvWifiStep2 = null;
        target.mBsvWifiStep3 = null;
        target.mBtnLanScan = null;

        timeOutView.setOnClickListener(null);
        timeOutView = null;
        scanButtonView.setOnClickListener(null);
        scanButtonView = null;
    }
}
