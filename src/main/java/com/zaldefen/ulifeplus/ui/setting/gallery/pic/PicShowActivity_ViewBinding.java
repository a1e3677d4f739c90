/*
 * Binds the activity's tool_bar field to the R.id.tool_bar view when constructed and clears it in
 * unbind. The required lookup throws if the layout lacks that id or it is not a Toolbar. A second
 * unbind returns at once because the target is already null.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery.pic;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class PicShowActivity_ViewBinding implements Unbinder {
  private PicShowActivity target;

  @UiThread
  public PicShowActivity_ViewBinding(PicShowActivity target, View view) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PicShowActivity target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.tool_bar = null;
  }

}
