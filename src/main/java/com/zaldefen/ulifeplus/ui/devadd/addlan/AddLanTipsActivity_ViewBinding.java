/*
 * Binds AddLanTipsActivity's back image, title, right image and next button to layout views, and
 * forwards taps on the back image and next button to the activity's onClick. The constructor runs
 * on the UI thread. unbind clears the four fields and detaches both listeners. A second unbind
 * throws IllegalStateException because target is then null.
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

public class AddLanTipsActivity_ViewBinding implements Unbinder {
    private AddLanTipsActivity target;
    private View backImgView;
    private View btnNextView;

    @UiThread
    public AddLanTipsActivity_ViewBinding(AddLanTipsActivity target, View view) {
        this.target = target;
        // findRequiredView throws if the id is missing, and the message names both the field and
        // the click method that need the view.
        View backImgView = Utils.findRequiredView(view, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(backImgView, R.id.back_img, "field 'mBackImg'", ImageView.class);
        // Kept in a field because unbind needs the view to remove its listener.
        this.backImgView = backImgView;
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        View btnNextView = Utils.findRequiredView(view, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(btnNextView, R.id.btn_next, "field 'mBtnNext'", Button.class);
        this.btnNextView = btnNextView;
        // Debounced like the back button, so a second tap arriving immediately after the first is
        // dropped.
        btnNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddLanTipsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mBtnNext = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
