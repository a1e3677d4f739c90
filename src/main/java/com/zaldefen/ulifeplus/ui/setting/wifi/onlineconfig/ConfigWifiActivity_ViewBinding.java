/*
 * Generated ButterKnife binding that looks up the back image, title and list views of
 * ConfigWifiActivity and stores them in its fields. It also routes back-image taps to
 * onViewClicked, and unbind reverses all of this.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ConfigWifiActivity_ViewBinding implements Unbinder {
  private ConfigWifiActivity target;

  /**
   * Keeps the back image so that unbind can remove its click listener.
   */
  private View view;

  @UiThread
  public ConfigWifiActivity_ViewBinding(final ConfigWifiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    this.view = view;
    // DebouncingOnClickListener drops taps that arrive right after one that is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConfigWifiActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;
    view.setOnClickListener(null);
    view = null;
  }
}
