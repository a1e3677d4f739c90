/*
 * Connects ExperienceActivity to its layout. The constructor finds the four image views and four
 * clickable containers in the source view, writes them into the activity's fields, and routes
 * clicks on each container to onViewClicked. The containers are also kept here so unbind can
 * detach their listeners. unbind clears every field and may run only once.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.livezon.anygate.R;

public class ExperienceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call fails on this.
   */
  private ExperienceActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View viewItemOne;

  private View viewItemTwo;

  private View viewItemThr;

  private View viewItemFou;

  @UiThread
  public ExperienceActivity_ViewBinding(final ExperienceActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent or holds another view type, so a layout
    // without these ids fails here rather than later.
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_one, "field 'mItemOne' and method 'onViewClicked'");
    target.mItemOne = Utils.castView(view, R.id.item_one, "field 'mItemOne'", RelativeLayout.class);
    viewItemOne = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession. Each accepted tap
    // passes the tapped container to onViewClicked, whose id picks the entry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemImageTwo = Utils.findRequiredViewAsType(source, R.id.item_image_two, "field 'mItemImageTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_two, "field 'mItemTwo' and method 'onViewClicked'");
    target.mItemTwo = Utils.castView(view, R.id.item_two, "field 'mItemTwo'", RelativeLayout.class);
    viewItemTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemImageThr = Utils.findRequiredViewAsType(source, R.id.item_image_thr, "field 'mItemImageThr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_thr, "field 'mItemThr' and method 'onViewClicked'");
    target.mItemThr = Utils.castView(view, R.id.item_thr, "field 'mItemThr'", RelativeLayout.class);
    viewItemThr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemImageFou = Utils.findRequiredViewAsType(source, R.id.item_image_fou, "field 'mItemImageFou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_fou, "field 'mItemFou' and method 'onViewClicked'");
    target.mItemFou = Utils.castView(view, R.id.item_fou, "field 'mItemFou'", RelativeLayout.class);
    viewItemFou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExperienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the exception above fires on any later call.
    this.target = null;

    target.mItemImage = null;
    target.mItemOne = null;
    target.mItemImageTwo = null;
    target.mItemTwo = null;
    target.mItemImageThr = null;
    target.mItemThr = null;
    target.mItemImageFou = null;
    target.mItemFou = null;

    // Listeners are removed through the stored container references, because the activity's own
    // fields were just set to null.
    viewItemOne.setOnClickListener(null);
    viewItemOne = null;
    viewItemTwo.setOnClickListener(null);
    viewItemTwo = null;
    viewItemThr.setOnClickListener(null);
    viewItemThr = null;
    viewItemFou.setOnClickListener(null);
    viewItemFou = null;
  }
}
