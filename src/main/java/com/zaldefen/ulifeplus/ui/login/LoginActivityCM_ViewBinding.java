/*
 * Binds the login screen's views and click handlers to a LoginActivityCM when constructed, and
 * undoes both in unbind. The constructor fills the activity's view fields from the source view. It
 * also registers one shared click handler on four views and remembers them in clickViews, so
 * unbind can clear those listeners. Every click reaches target.onViewClicked, which tells the
 * views apart by the View it receives.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

/**
 * Wires the login screen's views and its four clicks. unbind may run only once.
 */
public class LoginActivityCM_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null here and throws.
     */
    private LoginActivityCM target;
    /**
     * Holds the views in the same order as the ids array in the constructor; it exists only so
     * unbind can detach their listeners.
     */
    private View[] clickViews;

    @UiThread
    public LoginActivityCM_ViewBinding(final LoginActivityCM target, View source) {
        this.target = target;
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mCboxShowPwd = Utils.findRequiredViewAsType(source, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
        target.mCboxRemember = Utils.findRequiredViewAsType(source, R.id.cbox_remember, "field 'mCboxRemember'", CheckBox.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        // btn_login is both bound as a field above and registered for clicks here. Each id must
        // exist in source, or findRequiredView throws.
        int[] ids = {R.id.btn_login, R.id.tv_sign_up, R.id.tv_forget_pwd, R.id.tv_net_check};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            clickViews[i] = view;
            // The debouncing listener drops rapid repeat taps. All four views forward to the same
            // onViewClicked.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivityCM target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails the check above instead of
        // running twice.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mEtAccount = null;
        target.mEtPassword = null;
        target.mCboxShowPwd = null;
        target.mCboxRemember = null;
        target.mBtnLogin = null;

        // Detaching the listeners drops the references from these views back to the activity,
        // which each anonymous listener holds through target.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
