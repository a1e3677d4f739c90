/*
 * Binds the six views of BackListActivity by id into its fields. findRequiredViewAsType fails when
 * a view is missing or has the wrong type. unbind nulls those fields and drops the activity
 * reference, and a second call returns at once because the reference is already null.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class BackListActivity_ViewBinding implements Unbinder {
  private BackListActivity activity;

  @UiThread
  public BackListActivity_ViewBinding(BackListActivity target, View view) {
    this.activity = target;
    target.mListView = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'mListView'", ListView.class);
    target.mEmptyview = Utils.findRequiredViewAsType(view, R.id.emptyview, "field 'mEmptyview'", TextView.class);
    target.mBtnRetry = Utils.findRequiredViewAsType(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    target.mPbLoading = Utils.findRequiredViewAsType(view, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(view, R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mNumberTv = Utils.findRequiredViewAsType(view, R.id.number_tv, "field 'mNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BackListActivity target = this.activity;
    if (target == null) {
      return;
    }
    this.activity = null;
    target.mListView = null;
    target.mEmptyview = null;
    target.mBtnRetry = null;
    target.mPbLoading = null;
    target.mEmptyLayout = null;
    target.mNumberTv = null;
  }
}
