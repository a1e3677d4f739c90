/*
 * Connects NvrSinglePlayActivity to its layout. The constructor looks up each annotated view in
 * source, casts it to the field's type and stores it on the activity. For the four clickable views
 * it also installs a debouncing listener that forwards to onViewClicked. unbind later nulls all
 * those fields and removes the listeners; it may run only once, because a second call finds target
 * null and throws.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.livezon.anygate.R;

public class NvrSinglePlayActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private NvrSinglePlayActivity target;

    /**
     * The four clickable views are kept here only so unbind can detach their listeners after the
     * activity's fields have been nulled.
     */
    private View viewRecordTv;
    private View viewSpeakTv;
    private View viewPhoneTv;
    private View viewVideoQuality;

    @UiThread
    public NvrSinglePlayActivity_ViewBinding(final NvrSinglePlayActivity target, View source) {
        this.target = target;

        View view;
        // A view without a click handler is found and cast in one step; a missing id or a wrong
        // type fails here, with the quoted field name in the error message.
        target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
        // A clickable view is found first and then cast for the field, so the same View object
        // also receives the listener.
        view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
        target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
        viewRecordTv = view;
        // DebouncingOnClickListener suppresses clicks that arrive in immediate succession, so very
        // fast repeat taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.speak_tv, "field 'mSpeakTv' and method 'onViewClicked'");
        target.mSpeakTv = Utils.castView(view, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
        viewSpeakTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
        target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        viewPhoneTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
        target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onViewClicked'");
        target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
        viewVideoQuality = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local first, so the field can be cleared before the activity's
        // fields and listeners are released.
        NvrSinglePlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity holds no references to its views after
        // unbinding.
        target.mNvrPlayView = null;
        target.mRecordTv = null;
        target.mSpeakTv = null;
        target.mPhoneTv = null;
        target.mRecordTips = null;
        target.mToolBar = null;
        target.mContentLayout = null;
        target.mControlLayout = null;
        target.mTvVideoQuality = null;

        // Listeners are removed through the views stored here, because the activity's own fields
        // are already null at this point.
        viewRecordTv.setOnClickListener(null);
        viewRecordTv = null;
        viewSpeakTv.setOnClickListener(null);
        viewSpeakTv = null;
        viewPhoneTv.setOnClickListener(null);
        viewPhoneTv = null;
        viewVideoQuality.setOnClickListener(null);
        viewVideoQuality = null;
    }
}
