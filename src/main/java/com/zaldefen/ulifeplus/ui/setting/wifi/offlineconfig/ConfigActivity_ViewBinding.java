/*
 * Connects ConfigActivity to its inflated layout. It fills all eight view fields. It routes back
 * and next-step clicks to onClick through debouncing listeners, and routes the password checkbox
 * to onCheckedChanged through a plain checked-change listener. The three interactive views are
 * also kept in private fields, so unbind can detach each listener after it has nulled the
 * activity's fields. The binding must be created before the activity touches any of these fields,
 * and unbind may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ConfigActivity_ViewBinding implements Unbinder {
    private ConfigActivity target;

    /**
     * This view and the two below are held only for unbind, which removes the listeners set on
     * them.
     */
    private View backImgView;

    private View showPwdView;

    private View nextStepView;

    @UiThread
    public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These views take no input handlers, so they get typed lookups and are not stored here.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // The SSID field is typed as a TextView even though its id is et_wifi_ssid; the activity
        // only reads and sets its text.
        target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", TextView.class);
        target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
        target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
        showPwdView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The button and its new state are passed through, so the activity can switch on
                // the id.
                target.onCheckedChanged(button, checked);
            }
        });
        target.mTv5gNotice = Utils.findRequiredViewAsType(source, R.id.tv_5g_notice, "field 'mTv5gNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_dev_next_step, "field 'mBtnNextStep' and method 'onClick'");
        target.mBtnNextStep = Utils.castView(view, R.id.btn_add_dev_next_step, "field 'mBtnNextStep'", Button.class);
        nextStepView = view;
        // Debouncing stops a quick double tap from submitting the Wi-Fi details twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ConfigActivity target = this.target;
        // The first unbind clears target, so a second call throws instead of detaching listeners
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mEtWifiSsid = null;
        target.mEtWifiPsw = null;
        target.mLeftText = null;
        target.mCboxShowPwd = null;
        target.mTv5gNotice = null;
        target.mBtnNextStep = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
        showPwdView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
