/*
 * Wires a SetWifisActivity's title, right-hand text and recycler view fields to views in its
 * layout, and routes taps on the right text to the activity's onViewClicked. unbind undoes all of
 * this. The constructor must run before the activity uses those fields. unbind may run only once:
 * a second call finds target already null and throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class SetWifisActivity_ViewBinding implements Unbinder {
    private SetWifisActivity target;
    private View rightTextView;

    @UiThread
    public SetWifisActivity_ViewBinding(SetWifisActivity target, View view) {
        this.target = target;
        target.mTextTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
        View rightTextView = Utils.findRequiredView(view, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(rightTextView, R.id.right_text, "field 'mRightText'", TextView.class);
        // The view is kept in a field so unbind can detach its listener after the activity's field
        // has been cleared.
        this.rightTextView = rightTextView;
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SetWifisActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mRecyclerView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
