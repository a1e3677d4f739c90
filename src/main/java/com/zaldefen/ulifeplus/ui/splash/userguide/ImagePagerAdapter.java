/*
 * Pager adapter over a fixed list of ready-made views: it adds a page's view to the pager when the
 * page is created and removes it when the page is destroyed.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    List<? extends View> images;

    public ImagePagerAdapter(List<? extends View> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is returned every time this position is created, so destroyItem
        // must have removed it before it can be added again.
        View imageView = images.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }
}
