/*
 * Pages through a list of image paths. Each page is a new full-size ImageView that Glide loads the
 * image into. The ImageView is also the page's key object, so isViewFromObject compares by
 * identity and destroyItem removes that object directly. setPaths only replaces the list, so
 * callers follow it with notifyDataSetChanged.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery.pic;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public abstract class PicPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> paths;

    public PicPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // paths must not be null, since the count reads its size directly.
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the image's aspect ratio while fitting it inside the page.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String path = paths.get(position);
        Glide.with(context).load(path).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
