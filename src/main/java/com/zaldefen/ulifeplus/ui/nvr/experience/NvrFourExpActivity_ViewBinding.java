/*
 * Connects NvrFourExpActivity to its layout. The constructor finds each view by id, casts it to
 * the field's type and stores it in the activity. It also gives the five clickable views a
 * listener that forwards to onViewClicked. Those five views are kept here so unbind can detach the
 * listeners; the constructor must run before the activity touches any bound field, and unbind may
 * run only once after it.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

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

public class NvrFourExpActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats a null target as bindings already released.
   */
  private NvrFourExpActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View rightImgView;

  private View changeScreenView;

  private View playbackImgView;

  private View playbackImgOneView;

  private View changeScreenOneView;

  @UiThread
  public NvrFourExpActivity_ViewBinding(final NvrFourExpActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout, or one of the wrong type, fails here with an error naming
    // the field, so layout ids and field types must match.
    target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // The debouncing listener ignores further clicks until the main thread has run once more, so a
    // quick double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler, which tells the buttons apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_screen, "field 'mChangeScreen' and method 'onViewClicked'");
    target.mChangeScreen = Utils.castView(view, R.id.change_screen, "field 'mChangeScreen'", ImageView.class);
    changeScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler need only the lookup and cast, and no reference is kept for
    // them here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.playback_img, "field 'mPlaybackImg' and method 'onViewClicked'");
    target.mPlaybackImg = Utils.castView(view, R.id.playback_img, "field 'mPlaybackImg'", ImageView.class);
    playbackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.playback_img_one, "field 'mPlaybackImgOne' and method 'onViewClicked'");
    target.mPlaybackImgOne = Utils.castView(view, R.id.playback_img_one, "field 'mPlaybackImgOne'", ImageView.class);
    playbackImgOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_screen_one, "field 'mChangeScreenOne' and method 'onViewClicked'");
    target.mChangeScreenOne = Utils.castView(view, R.id.change_screen_one, "field 'mChangeScreenOne'", ImageView.class);
    changeScreenOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mControlLayoutOne = Utils.findRequiredViewAsType(source, R.id.control_layout_one, "field 'mControlLayoutOne'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mNotifyImg = Utils.findRequiredViewAsType(source, R.id.notify_img, "field 'mNotifyImg'", ImageView.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.notify_text, "field 'mNotifyText'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NvrFourExpActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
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

    // Each anonymous listener captured the target, so detaching them stops the views from keeping
    // the activity reachable after unbind.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    changeScreenView.setOnClickListener(null);
    changeScreenView = null;
    playbackImgView.setOnClickListener(null);
    playbackImgView = null;
    playbackImgOneView.setOnClickListener(null);
    playbackImgOneView = null;
    changeScreenOneView.setOnClickListener(null);
    changeScreenOneView = null;
  }
}
