/*
 * Connects MessageDetailActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each required view by id in the source view, casts it to the field's type and
 * stores it on the target. It also wires the back and save views to onViewClicked through
 * debouncing listeners. unbind detaches those listeners and drops the references, so it can run
 * only after the constructor, and only once, because its second call finds the view fields already
 * null.
 */
package com.zaldefen.ulifeplus.ui.message.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.ZoomImageView;
import com.livezon.anygate.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    /**
     * Kept only so unbind can detach the listeners the constructor attached.
     */
    private View backImgView;
    private View btnSaveView;

    @UiThread
    public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error ButterKnife raises when the id is missing or
        // the view has the wrong type. It names both the field and the method bound to that view.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // The debouncing wrapper ignores a click that arrives before the previous one has been
        // handled, so a quick double tap on save starts one save.
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mZoomIv = Utils.findRequiredViewAsType(source, R.id.zoom_iv, "field 'mZoomIv'", ZoomImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", ImageButton.class);
        btnSaveView = view;
        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public void unbind() {
        target = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
