/*
 * Builds the guide pages and ends the guide. loadGuideImages creates one ImageView per guide
 * drawable, starts a Glide load into each at the given size, and hands the list to the view at
 * once, before any image has finished loading. finishGuide stores the current version code, so the
 * next splash check goes to auto-login, and then opens login.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.zaldefen.ulifeplus.util.PreferenceUtils.PrefKey;
import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.List;

public class UserGuidePresenter extends BasePresenter<GuideView> {

    public void loadGuideImages(int w, int h) {
        // Pages follow this array's order; adding a drawable here adds a page and moves the start
        // button to the new last page.
        int[] resIds = new int[]{
                R.drawable.user_guide1,
                R.drawable.user_guide2,
                R.drawable.user_guide3
        };

        List<ImageView> images = new ArrayList<>();
        // A single LayoutParams object is shared by all the image views.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();

        for (int i = 0; i < resIds.length; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(params);
            // FIT_XY stretches the already cropped bitmap to fill the whole view.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            DrawableTypeRequest<Integer> request = Glide.with(activity).load(Integer.valueOf(resIds[i]));
            request.dontAnimate();
            // Glide decodes each image at the passed screen size, cropped from the center, and
            // RESULT caches that transformed bitmap on disk so later runs can skip the decode.
            request.override(w, h);
            request.centerCrop();
            request.diskCacheStrategy(DiskCacheStrategy.RESULT);
            request.into(imageView);
            images.add(imageView);
        }
        view.showPages(images);
    }

    public void finishGuide() {
        // Must run before leaving, or SplashPresenter.checkVersion would show the guide again on
        // the next launch.
        PreferenceUtils.put(PrefKey.VERSION_CODE, AppUtils.getAppVersionCode(activity));
        startActivityAndFinish(LoginActivityCM.class);
    }

    @Override
    public void onDevResult(String did, DevResult result) {

    }

    @Override
    public void onPlatResult(PlatResult result) {

    }
}
