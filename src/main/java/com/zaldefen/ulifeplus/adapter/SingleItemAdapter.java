/*
 * Adapts BaseRecyclerAdapter to a list with a single row layout. The constructor registers one
 * delegate that claims every item, reports layoutId as its type value so that layout is inflated,
 * and forwards binding to the subclass's abstract convert. It also keeps a second list, items,
 * next to the base class's data.
 */
package com.zaldefen.ulifeplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleItemAdapter<T> extends BaseRecyclerAdapter<T> {
    protected List<T> items;
    protected Context context2;


    public SingleItemAdapter(Context context2, int layoutId, List<T> data) {
        super(context2, data);
        this.context2 = context2;
        // items starts as its own copy of data, separate from the base class's copy.
        this.items = new ArrayList<>();
        LayoutInflater.from(context2);
        if (data != null && data.size() > 0) {
            this.items.addAll(data);
        }
        addItemViewDelegate(new ItemViewDelegate<T>() {

            @Override
            public int getItemViewType() {
                return layoutId;
            }

            @Override
            public void convert(CommonViewHolder holder, T bean, int position) {
                SingleItemAdapter.this.convert(holder, bean, position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    protected abstract void convert(CommonViewHolder baseViewHolder, T bean, int position);

    //updateItems(list);添加到界面上
    public void updateItems(List<T> items) {
        this.setData(items);
        // After setData has copied the list into the base adapter, items holds the caller's own
        // list, so getItems returns that reference and later edits to it show there but not in the
        // adapter until updateItems runs again.
        this.items = items;
    }

    //获取数据
    public List<T> getItems() {
        return items;
    }

}
