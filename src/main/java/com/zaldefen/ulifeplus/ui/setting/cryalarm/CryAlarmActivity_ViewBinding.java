/*
 * Looks up the cry-alarm switch by id into the activity's field and clears it on unbind. A missing
 * or mistyped view makes Utils throw, and a second unbind throws IllegalStateException.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.SettingItemView;
import com.livezon.anygate.R;

public class CryAlarmActivity_ViewBinding implements Unbinder {
  private CryAlarmActivity target;

  @UiThread
  public CryAlarmActivity_ViewBinding(CryAlarmActivity target, View source) {
    this.target = target;

    target.item_cry_switch = Utils.findRequiredViewAsType(source, R.id.item_cry_switch, "field 'item_cry_switch'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    CryAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.item_cry_switch = null;
  }
}
