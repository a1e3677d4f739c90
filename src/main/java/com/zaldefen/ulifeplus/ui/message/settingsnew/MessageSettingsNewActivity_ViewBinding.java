/*
 * Connects MessageSettingsNewActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields and routes back-arrow clicks to onViewClicked. unbind
 * reverses all of this.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.livezon.anygate.R;

public class MessageSettingsNewActivity_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private MessageSettingsNewActivity target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View backImgView;

    @UiThread
    public MessageSettingsNewActivity_ViewBinding(final MessageSettingsNewActivity target, View source) {
        this.target = target;

        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = butterknife.internal.Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        // The debouncing listener ignores a click that arrives right after another, so a double
        // tap triggers a single back press.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.mTextTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Bound as a plain View, since the activity only changes its visibility.
        target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        MessageSettingsNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRecyclerView = null;
        target.divider = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
