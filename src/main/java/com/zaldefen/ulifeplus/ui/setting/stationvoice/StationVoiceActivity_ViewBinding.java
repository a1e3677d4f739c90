/*
 * Looks up the voice list in the layout for StationVoiceActivity and stores it in lv_voice. unbind
 * clears that field and the target, and throws if it is called a second time.
 */
package com.zaldefen.ulifeplus.ui.setting.stationvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class StationVoiceActivity_ViewBinding implements Unbinder {
  private StationVoiceActivity target;

  @UiThread
  public StationVoiceActivity_ViewBinding(StationVoiceActivity target, View source) {
    this.target = target;

    target.lv_voice = Utils.findRequiredViewAsType(source, R.id.lv_voice, "field 'lv_voice'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationVoiceActivity target = this.target;
    // A missing target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_voice = null;
  }
}
