/*
 * Contract for one kind of row: its type value, its binding code, and the test that chooses which
 * items it draws.
 */
package com.zaldefen.ulifeplus.adapter;

public interface ItemViewDelegate<T> {

    int getItemViewType();

    void convert(CommonViewHolder holder, T item, int position);

    boolean isForViewType(T item, int position);
}
