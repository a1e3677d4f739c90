/*
 * Binds NetCheckActivity's annotated view fields from a source view and sends back-image clicks to
 * onViewClicked. The constructor does all lookups at once; unbind reverses them exactly once,
 * clearing every field and removing the click listener.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class NetCheckActivity_ViewBinding implements Unbinder {
    private NetCheckActivity target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View viewBackImg;

    @UiThread
    public NetCheckActivity_ViewBinding(final NetCheckActivity target, View source) {
        this.target = target;

        View view;
        // The description strings name the field and method in Butter Knife's error if a required
        // view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // Clicks pass through Butter Knife's DebouncingOnClickListener, which filters rapid
        // repeats, before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // These views get no listener here; the check-again button is registered by the activity
        // itself in initData.
        target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'mTvCheckStatus'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBtnCheckAgain = Utils.findRequiredViewAsType(source, R.id.btn_check_again, "field 'mBtnCheckAgain'", Button.class);
        target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
        target.mTvNetcheckTip0 = Utils.findRequiredViewAsType(source, R.id.tv_netcheck_tip0, "field 'mTvNetcheckTip0'", TextView.class);
        target.mFlNetcheckTip1 = Utils.findRequiredViewAsType(source, R.id.fl_netcheck_tip1, "field 'mFlNetcheckTip1'", LinearLayout.class);
        target.mFlNetcheckTip2 = Utils.findRequiredViewAsType(source, R.id.fl_netcheck_tip2, "field 'mFlNetcheckTip2'", LinearLayout.class);
        target.mIvCheckSpin = Utils.findRequiredViewAsType(source, R.id.iv_check_spin, "field 'mIvCheckSpin'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetCheckActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding its views after unbinding.
        target.mBackImg = null;
        target.mLeftText = null;
        target.mTextTitle = null;
        target.mTvCheckStatus = null;
        target.mRecyclerView = null;
        target.mBtnCheckAgain = null;
        target.mTvFeedback = null;
        target.mTvNetcheckTip0 = null;
        target.mFlNetcheckTip1 = null;
        target.mFlNetcheckTip2 = null;
        target.mIvCheckSpin = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
