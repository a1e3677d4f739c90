/*
 * Binds the view fields that PlayActivityCM adds, after the base binding has run. It routes clicks
 * on the record, sound, snapshot and quality views to the activity's onClick through debouncing
 * listeners. Those clicked views are kept in fields so unbind can detach their listeners. unbind
 * clears the activity's fields and listeners, then the base bindings, and may run only once.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.livezon.anygate.R;

public class PlayActivityCM_ViewBinding extends PlayActivity_ViewBinding {

    private PlayActivityCM target;
    private View mRecordView2;
    private View mIvLandSound;
    private View mTvLandQuality;
    private View mIvLandSnapshot;

    @UiThread
    public PlayActivityCM_ViewBinding(PlayActivityCM target, View source) {
        // The base constructor binds the inherited views first, so fields declared in PlayActivity
        // are set before these.
        super(target, source);
        this.target = target;

        // A required lookup fails if the id is missing from the layout or the view has the wrong
        // type.
        target.mImageViewCloudAd = Utils.findRequiredViewAsType(source, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
        target.mLlLandCtrl = Utils.findRequiredViewAsType(source, R.id.ll_land_ctrl, "field 'mLlLandCtrl'", EnableLinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_land_record, "field 'mIvLandRecord' and method 'onClick'");
        target.mIvLandRecord = Utils.castView(view, R.id.iv_land_record, "field 'mIvLandRecord'", ImageView.class);
        mRecordView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_land_sound, "field 'mIvLandSound' and method 'onClick'");
        target.mIvLandSound = Utils.castView(view, R.id.iv_land_sound, "field 'mIvLandSound'", ImageView.class);
        mIvLandSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The talk view gets no click binding here; setupSpeakButton installs its listeners at
        // runtime.
        target.mIvLandTalk = Utils.findRequiredViewAsType(source, R.id.iv_land_talk, "field 'mIvLandTalk'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_land_snapshot, "field 'mIvLandSnapshot' and method 'onClick'");
        target.mIvLandSnapshot = Utils.castView(view, R.id.iv_land_snapshot, "field 'mIvLandSnapshot'", ImageView.class);
        mIvLandSnapshot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_land_quality, "field 'mTvLandQuality' and method 'onClick'");
        target.mTvLandQuality = Utils.castView(view, R.id.tv_land_quality, "field 'mTvLandQuality'", TextView.class);
        mTvLandQuality = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlayActivityCM target = this.target;
        // target is set to null right after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewCloudAd = null;
        target.mLlLandCtrl = null;
        target.mIvLandRecord = null;
        target.mIvLandSound = null;
        target.mIvLandTalk = null;
        target.mIvLandSnapshot = null;
        target.mTvLandQuality = null;

        // Detaching the listeners stops the views from calling into the activity after unbinding.
        mRecordView2.setOnClickListener(null);
        mRecordView2 = null;
        mIvLandSound.setOnClickListener(null);
        mIvLandSound = null;
        mIvLandSnapshot.setOnClickListener(null);
        mIvLandSnapshot = null;
        mTvLandQuality.setOnClickListener(null);
        mTvLandQuality = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
