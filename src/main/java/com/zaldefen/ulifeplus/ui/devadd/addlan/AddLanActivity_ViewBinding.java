/*
 * Binds AddLanActivity's back image, title, right image, scan button and three text fields to
 * views in its layout. Taps on the back image and the scan button go to the activity's onClick
 * with the tapped view, and onClick switches on the view's id. unbind clears every field and both
 * listeners, and throws if called a second time because target is already null.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddLanActivity_ViewBinding implements Unbinder {
    private AddLanActivity target;
    private View backImgView;
    private View btnLanScanView;

    @UiThread
    public AddLanActivity_ViewBinding(AddLanActivity target, View view) {
        this.target = target;
        View backImgView = Utils.findRequiredView(view, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(backImgView, R.id.back_img, "field 'mBackImg'", ImageView.class);
        // Kept in a field so unbind can remove the listener; until here the local variable of the
        // same name shadows it.
        this.backImgView = backImgView;
        // ButterKnife's debouncing listener drops a tap that arrives right after another, so a
        // quick double tap on back reaches onClick once.
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        View btnLanScanView = Utils.findRequiredView(view, R.id.btn_lan_scan, "field 'mBtnLanScan' and method 'onClick'");
        target.mBtnLanScan = Utils.castView(btnLanScanView, R.id.btn_lan_scan, "field 'mBtnLanScan'", Button.class);
        this.btnLanScanView = btnLanScanView;
        btnLanScanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvErrorMsg = Utils.findRequiredViewAsType(view, R.id.tv_error_msg, "field 'mTvErrorMsg'", TextView.class);
        target.mTvTagMsg = Utils.findRequiredViewAsType(view, R.id.tv_tag_msg, "field 'mTvTagMsg'", TextView.class);
        target.mTvTagMsg1 = Utils.findRequiredViewAsType(view, R.id.tv_tag_msg_1, "field 'mTvTagMsg1'", TextView.class);
    }

    @Override
    public void unbind() {
        AddLanActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mBtnLanScan = null;
        target.mTvErrorMsg = null;
        target.mTvTagMsg = null;
        target.mTvTagMsg1 = null;
        // The retained view references let the listeners be detached even though the activity's
        // fields are already null.
        backImgView.setOnClickListener(null);
        backImgView = null;
        btnLanScanView.setOnClickListener(null);
        btnLanScanView = null;
    }
}
