/*
 * Connects NvrFourActivity's annotated view fields and its click handler to the inflated layout
 * through Butter Knife's helper methods. The constructor finds each view by id, throwing with the
 * field name in the message when a required view is missing or of the wrong type, and gives five
 * buttons a debouncing listener that forwards to onViewClicked. unbind clears those fields and
 * listeners and can run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.livezon.anygate.R;

public class NvrFourActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private NvrFourActivity target;

    /**
     * The five clickable views are kept here so unbind can detach their listeners after the
     * activity's own fields have been nulled.
     */
    private View viewRightImg;
    private View viewChangeScreen;
    private View viewPlaybackImg;
    private View viewPlaybackImgOne;
    private View viewChangeScreenOne;

    @UiThread
    public NvrFourActivity_ViewBinding(final NvrFourActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout or the view is not a FourNvrPlayView; the
        // quoted text only feeds the error message.
        target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
        // Clickable views are found and cast in two steps so the same View reference can be stored
        // for listener removal.
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        viewRightImg = view;
        // Butter Knife's debouncing listener ignores further clicks until the current one has been
        // dispatched and the main loop resets it, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_screen, "field 'mChangeScreen' and method 'onViewClicked'");
        target.mChangeScreen = Utils.castView(view, R.id.change_screen, "field 'mChangeScreen'", ImageView.class);
        viewChangeScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views without click handling are found and cast in one call.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.playback_img, "field 'mPlaybackImg' and method 'onViewClicked'");
        target.mPlaybackImg = Utils.castView(view, R.id.playback_img, "field 'mPlaybackImg'", ImageView.class);
        viewPlaybackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", RelativeLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.playback_img_one, "field 'mPlaybackImgOne' and method 'onViewClicked'");
        target.mPlaybackImgOne = Utils.castView(view, R.id.playback_img_one, "field 'mPlaybackImgOne'", ImageView.class);
        viewPlaybackImgOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_screen_one, "field 'mChangeScreenOne' and method 'onViewClicked'");
        target.mChangeScreenOne = Utils.castView(view, R.id.change_screen_one, "field 'mChangeScreenOne'", ImageView.class);
        viewChangeScreenOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Landscape control bar that enterFullScreen, exitFullScreen and onScreenTapped show and
        // hide.
        target.mControlLayoutOne = Utils.findRequiredViewAsType(source, R.id.control_layout_one, "field 'mControlLayoutOne'", RelativeLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
        target.mNotifyImg = Utils.findRequiredViewAsType(source, R.id.notify_img, "field 'mNotifyImg'", ImageView.class);
        target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.notify_text, "field 'mNotifyText'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NvrFourActivity target = this.target;
        // A second call fails fast with IllegalStateException instead of dereferencing views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call sees the binding as already released.
        this.target = null;

        // Nulls every bound field so the activity holds no view references after unbinding.
        target.mNvrPlayView = null;
        target.mRightImg = null;
        target.mChangeScreen = null;
        target.mRecyclerView = null;
        target.mPlaybackImg = null;
        target.mToolBar = null;
        target.mControlLayout = null;
        target.mFrameLayout = null;
        target.mPlaybackImgOne = null;
        target.mChangeScreenOne = null;
        target.mControlLayoutOne = null;
        target.mBottomLayout = null;
        target.mNotifyImg = null;
        target.mNotifyText = null;
        target.mTimeTv = null;

        // Removes each listener, whose anonymous class holds the activity, before dropping the
        // stored view.
        viewRightImg.setOnClickListener(null);
        viewRightImg = null;
        viewChangeScreen.setOnClickListener(null);
        viewChangeScreen = null;
        viewPlaybackImg.setOnClickListener(null);
        viewPlaybackImg = null;
        viewPlaybackImgOne.setOnClickListener(null);
        viewPlaybackImgOne = null;
        viewChangeScreenOne.setOnClickListener(null);
        viewChangeScreenOne = null;

    }
}
