/*
 * Connects MessageSettingsActivity's fields and back handler to its layout. The constructor finds
 * each required view by id, casting where the field has a specific type. It routes back_img clicks
 * through a debouncing listener to onViewClicked, which takes no view argument. unbind clears that
 * listener and the references.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class MessageSettingsActivity_ViewBinding implements Unbinder {
    private MessageSettingsActivity target;

    /**
     * Only the back view gets a listener, so it is the only view kept for unbind.
     */
    private View backImgView;

    @UiThread
    public MessageSettingsActivity_ViewBinding(final MessageSettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        backImgView = view;
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // divider is declared as View, so it is stored without a cast.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    public void unbind() {
        target = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
