/*
 * Binds the gallery screen's views and click handlers to a GalleryActivity, filling its annotated
 * fields. The constructor looks up each view by id under the given root, casts it to the field's
 * type and assigns it. It gives the six clickable views a debouncing listener that calls
 * onViewClicked, and keeps those six views in fields so unbind can detach their listeners. unbind
 * may run once; it nulls the activity's view fields and drops the listener references.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.livezon.anygate.R;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    private View viewSelectAll;

    private View viewDelete;

    private View viewVideo;

    private View viewPicture;

    private View viewRightText;

    private View viewBack;

    @UiThread
    public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_selectAll, "field 'mBtnSelectAll' and method 'onViewClicked'");
        // castView checks the view's type and throws with the field name on a mismatch.
        target.mBtnSelectAll = Utils.castView(view, R.id.btn_selectAll, "field 'mBtnSelectAll'", Button.class);
        viewSelectAll = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click binding use findRequiredViewAsType, which finds and casts in one
        // step and needs no stored reference.
        target.mSelectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'mSelectMenu'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_video, "field 'mBtnVideo' and method 'onViewClicked'");
        target.mBtnVideo = Utils.castView(view, R.id.btn_video, "field 'mBtnVideo'", LinearLayout.class);
        viewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_picture, "field 'mBtnPicture' and method 'onViewClicked'");
        target.mBtnPicture = Utils.castView(view, R.id.btn_picture, "field 'mBtnPicture'", LinearLayout.class);
        viewPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSelectMenuGallery = Utils.findRequiredViewAsType(source, R.id.select_menu_gallery, "field 'mSelectMenuGallery'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GosSwipeMenuRecyclerView.class);
        target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
        target.mTvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'mTvPicture'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
        target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
        target.mTvNoFilesTip = Utils.findRequiredViewAsType(source, R.id.tv_noFilesTip, "field 'mTvNoFilesTip'", TextView.class);
        // back_img has no field in the activity, only the click binding, so just the view
        // reference for the listener is kept.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        // A second unbind fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what lets the check above catch a repeated call.
        this.target = null;

        target.mBtnSelectAll = null;
        target.mBtnDelete = null;
        target.mSelectMenu = null;
        target.mBtnVideo = null;
        target.mBtnPicture = null;
        target.mSelectMenuGallery = null;
        target.mRecyclerView = null;
        target.mTvVideo = null;
        target.mTvPicture = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mIvVideo = null;
        target.mIvPicture = null;
        target.mTvNoFilesTip = null;

        // Removing the listeners stops these views from holding callbacks into the activity.
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewPicture.setOnClickListener(null);
        viewPicture = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
