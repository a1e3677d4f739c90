/*
 * Wraps an inflated row view for RecyclerView and caches child lookups by id, so repeated getView
 * calls for one id skip findViewById. The setter helpers all go through getView and return the
 * holder, so calls can be chained.
 */
package com.zaldefen.ulifeplus.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import debug.log.util.core.Logger;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    /*
     * 按 id 缓存已查找过的子 View
     */
    private SparseArray<View> viewCache;


    public CommonViewHolder(Context context, View itemView) {
        super(itemView);

        rootView = itemView;

        // 初始化缓存地图
        viewCache = new SparseArray<>();
    }

    public static CommonViewHolder of(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Inflates with attachToRoot false: parent only supplies layout params, and RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);

        return of(context, view);
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        // A missing id stores null, which SparseArray.get cannot tell apart from an absent key, so
        // such ids are searched again on every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }


    public CommonViewHolder setImageResource2(int viewId, int imageId) {
        // Unlike setOnClickListener, this method, setText2 and setTextWithColor do not check for
        // null, so an id absent from the layout throws NullPointerException.
        ImageView view = getView(viewId);
        view.setImageResource(imageId);

        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }

        return this;
    }

    public CommonViewHolder setText2(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);

        return this;
    }

    public CommonViewHolder setTextWithColor(int viewId, String text, @ColorInt int textColor) {
        TextView textView = getView(viewId);
        textView.setText(text);
        textView.setTextColor(textColor);

        return this;
    }

    public CommonViewHolder setVisibility2(int viewId, int visibility) {
        Logger.log("path", "setVisible::" + getView(viewId).getVisibility() + "::" + visibility);
        // Visibility is set only when it differs from the current value; the log line above
        // records both values on every call.
        if (getView(viewId).getVisibility() != visibility) {
            getView(viewId).setVisibility(visibility);
        }
        return this;
    }
}
