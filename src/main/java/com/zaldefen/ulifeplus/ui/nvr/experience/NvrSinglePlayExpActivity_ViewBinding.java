/*
 * Connects NvrSinglePlayExpActivity to its layout. Each view is found by id, cast to its field
 * type and stored in the activity, and four of them get a click listener that forwards to
 * onViewClicked. Those four views are also kept here so unbind can detach the listeners; unbind
 * must follow the constructor and may run only once.
 */
package com.zaldefen.ulifeplus.ui.nvr.experience;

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

public class NvrSinglePlayExpActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already released, which unbind checks first.
   */
  private NvrSinglePlayExpActivity target;

  private View recordTvView;

  private View speakTvView;

  private View phoneTvView;

  private View tvVideoQualityView;

  @UiThread
  public NvrSinglePlayExpActivity_ViewBinding(final NvrSinglePlayExpActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here with an error naming the field, so layout
    // ids and field types must match.
    target.mNvrPlayView = Utils.findRequiredViewAsType(source, R.id.nvr_playView, "field 'mNvrPlayView'", FourNvrPlayView.class);
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClicked'");
    target.mRecordTv = Utils.castView(view, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    recordTvView = view;
    // Repeat clicks in quick succession are ignored until the main thread runs again, so a double
    // tap does not start and then stop a recording at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speak_tv, "field 'mSpeakTv' and method 'onViewClicked'");
    target.mSpeakTv = Utils.castView(view, R.id.speak_tv, "field 'mSpeakTv'", TextView.class);
    speakTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    phoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need only a lookup and cast get no listener and no kept reference.
    target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.record_tips, "field 'mRecordTips'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mControlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'mControlLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_video_quality, "field 'mTvVideoQuality' and method 'onViewClicked'");
    // Cast to VideoQualityView because the activity calls setVideoQuality on this field.
    target.mTvVideoQuality = Utils.castView(view, R.id.tv_video_quality, "field 'mTvVideoQuality'", VideoQualityView.class);
    tvVideoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NvrSinglePlayExpActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNvrPlayView = null;
    target.mRecordTv = null;
    target.mSpeakTv = null;
    target.mPhoneTv = null;
    target.mRecordTips = null;
    target.mToolBar = null;
    target.mContentLayout = null;
    target.mControlLayout = null;
    target.mTvVideoQuality = null;

    // The listeners captured the activity, so removing them stops the views from keeping it
    // reachable after unbind.
    recordTvView.setOnClickListener(null);
    recordTvView = null;
    speakTvView.setOnClickListener(null);
    speakTvView = null;
    phoneTvView.setOnClickListener(null);
    phoneTvView = null;
    tvVideoQualityView.setOnClickListener(null);
    tvVideoQualityView = null;
  }
}
