/*
 * Binds the two extra views of MainActivityCM after the parent binding has filled the shared
 * MainActivity fields. Both lookups are required, so a layout missing either id fails while
 * binding rather than later.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class MainActivityCM_ViewBinding extends MainActivity_ViewBinding {
  private MainActivityCM target2;
  @UiThread
  public MainActivityCM_ViewBinding(MainActivityCM target, View source) {
    super(target, source);
    this.target2 = target;
    target.tv_experience_center = Utils.findRequiredViewAsType(source, R.id.tv_experience_center, "field 'tv_experience_center'", TextView.class);
    target.view_experience_center = Utils.findRequiredView(source, R.id.view_experience_center, "field 'view_experience_center'");

  }


}
