/*
 * Binds BackPlayActivity's views by id with ButterKnife and routes taps on the play and photo
 * images to its onViewClicked; unbind undoes both the fields and the listeners.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class BackPlayActivity_ViewBinding implements Unbinder {
  private BackPlayActivity target;

  private View playImgView;

  private View photoImgView;

  /**
   * Each required lookup throws if the layout lacks the id or the view has the wrong type, so the
   * layout must contain all six views.
   */
  @UiThread
  public BackPlayActivity_ViewBinding(final BackPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.play_img, "field 'mPlayImg' and method 'onViewClicked'");
    target.mPlayImg = Utils.castView(view, R.id.play_img, "field 'mPlayImg'", ImageView.class);
    // The view is kept so that unbind can remove its click listener.
    playImgView = view;
    // The debouncing listener ignores repeated taps in quick succession, so one tap does not
    // toggle pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_img, "field 'mPhotoImg' and method 'onViewClicked'");
    target.mPhotoImg = Utils.castView(view, R.id.photo_img, "field 'mPhotoImg'", ImageView.class);
    photoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BackPlayActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mPlayImg = null;
    target.mPhotoImg = null;
    target.mTimeTv = null;
    target.mSeekBar = null;
    target.mPlayTime = null;

    // Removing the listeners stops taps from calling into an activity whose view fields are now
    // null.
    playImgView.setOnClickListener(null);
    playImgView = null;
    photoImgView.setOnClickListener(null);
    photoImgView = null;
  }
}
