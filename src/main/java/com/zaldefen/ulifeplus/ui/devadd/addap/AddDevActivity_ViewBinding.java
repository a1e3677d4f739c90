/*
 * Connects AddDevActivity's layout views to its fields and click handler, in the way Butter Knife
 * bindings do. The constructor looks up each required view in the given root, and Butter Knife's
 * Utils throws if a view is missing or has the wrong type. Clicks on the header and voice views go
 * to onViewClicked through debouncing listeners. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class AddDevActivity_ViewBinding implements Unbinder {
    private AddDevActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View heardView;
 private View voiceView;

    @UiThread
    public AddDevActivity_ViewBinding( AddDevActivity target,  View souce) {
        this.target = target;

        target.mTextTitle = Utils.findRequiredViewAsType(souce, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // The same lookup supplies both the field and the click target, so the listener is set on
        // exactly the view the field holds.
        View view = Utils.findRequiredView(souce, R.id.heard_tv, "field 'mHeardTv' and method 'onViewClicked'");
        target.mHeardTv = Utils.castView(view, R.id.heard_tv, "field 'mHeardTv'", Button.class);
        heardView = view;
        heardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(souce, R.id.voice_tv, "field 'mVoiceTv' and method 'onViewClicked'");
        target.mVoiceTv = Utils.castView(view, R.id.voice_tv, "field 'mVoiceTv'", TextView.class);
        voiceView = view;
        voiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onViewClicked(v);
            }
        });
        target.mGifView = Utils.findRequiredViewAsType(souce, R.id.gif_view, "field 'mGifView'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddDevActivity target = this.target;
        // target is cleared below, so calling unbind twice fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mHeardTv = null;
        target.mVoiceTv = null;
        target.mGifView = null;

        heardView.setOnClickListener(null);
        heardView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
    }
}
