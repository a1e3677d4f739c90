/*
 * Extends the parent binding with the pause button. super binds the parent's views first; then the
 * button is found and stored in ibtnPasue, and its debounced clicks go to the activity's onClick.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class CloudPlayActivityCM_ViewBinding extends CloudPlayActivity_ViewBinding {
  private CloudPlayActivityCM activity;

  private View ibtnPauseView;

  @UiThread
  public CloudPlayActivityCM_ViewBinding(CloudPlayActivityCM obj, View object) {
    super(obj, object);
    this.activity = obj;
    // This fails if the layout lacks ibtn_pasue, so any layout used with this activity must
    // contain it.
    View viewIbtnPasueview = Utils.findRequiredView(object, R.id.ibtn_pasue, "field \'ibtnPasue\' and method \'onClick\'");
    obj.ibtnPasue = Utils.castView(viewIbtnPasueview, R.id.ibtn_pasue, "field \'ibtnPasue\'", ImageButton.class);
    ibtnPauseView = viewIbtnPasueview;
    ibtnPauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View object) {
        obj.onClick(object);
      }
    });
  }
}
