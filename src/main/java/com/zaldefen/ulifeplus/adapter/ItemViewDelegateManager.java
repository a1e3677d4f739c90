/*
 * Keeps row delegates keyed by the order they were added and picks one for each item, preferring
 * the most recently added delegate that claims it.
 */
package com.zaldefen.ulifeplus.adapter;

import android.support.v4.util.SparseArrayCompat;

public class ItemViewDelegateManager<T> {

    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewTypeCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        // Scans from the highest key down: with delegates 0, 1 and 2 where 0 and 2 claim the item,
        // type 2 is returned; if none claims it, key 0 is.
        for (int i = delegates.size() - 1; i >= 0; i--) {

            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        return delegates.keyAt(0);
    }

    /**
     * Returns null for a type with no delegate.
     */
    public ItemViewDelegate getDelegate(int itemViewType) {
        return delegates.get(itemViewType);
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // Keys run 0, 1, 2 in order of adding; a null delegate is skipped and does not use up a
        // key.
        int viewType = delegates.size();
        //判断 delegate 是否为空
        if (delegate != null) {
            //存储对象
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public void convert(CommonViewHolder holder, T item, int position) {
        // Uses the same order as getItemViewType, so the delegate that binds matches the type the
        // holder was created for, as long as isForViewType gives the same answer both times.
        int size = delegates.size();
        // Binds with the last added delegate that matches, falling back to the first one.
        for (int i = size - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        delegates.valueAt(0).convert(holder, item, position);
    }

}
