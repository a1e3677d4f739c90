/*
 * Provides a RecyclerView adapter whose rows are drawn by pluggable ItemViewDelegate objects held
 * in an ItemViewDelegateManager. getItemViewType asks the manager which delegate claims an item,
 * onCreateViewHolder inflates that delegate's getItemViewType value as a layout through
 * CommonViewHolder.create and wires the click listeners, and onBindViewHolder hands the item to
 * the manager to fill the row. The adapter keeps its own copy of the items, filled by the
 * constructor and setData. Delegates need to be added before rows are created, since
 * onCreateViewHolder looks up a delegate for every view type.
 */
package com.zaldefen.ulifeplus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：基本的Adapter，满足大多数的需求
 */

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    /**
     * getData returns this same list, so changes made through it are not followed by any notify
     * call.
     */
    protected List<T> data;
    /**
     * Read at event time by the listeners from setListeners, so setting it after holders exist
     * still takes effect.
     */
    protected OnItemClickListener2 onItemClickListener;
    protected ItemViewDelegateManager delegateManager;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        super();

        this.context = context;
        this.data = new ArrayList<>();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }

        delegateManager = new ItemViewDelegateManager<>();
    }

    public BaseRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 设置事件监听
     *
     * @param parent
     * @param holder
     * @param viewType
     */
    protected void setListeners(final ViewGroup parent, final CommonViewHolder holder, int viewType) {
        // Subclasses override isViewTypeEnabled to leave rows of a type without any click
        // handling.
        if (!isViewTypeEnabled(viewType)) {
            return;
        }

        // item 点击事件
        holder.getRootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time with getAdapterPosition, so it follows
                    // moves and removals made since the row was bound.
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });

        // CommonViewHolder.setOnClickListener skips layouts that have no ibtn_setting view, so
        // such rows simply get no child click.
        holder.setOnClickListener(R.id.ibtn_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemChildClick(v, position);
                }
            }
        });

        // item 长按事件
        holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return onItemClickListener.onItemLongClick(v, holder, position);
                }


                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener2 l) {
        this.onItemClickListener = l;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // 填充 item 视图
        T item = data.get(position);

        convert(holder, item);
    }

    /**
     * 用于初始化 item 视图，在 onCreateViewHolder 中被调用，默认不做处理
     *
     * @param holder
     */
    public void setupItemView(CommonViewHolder holder, View rootView) {
    }

    public void convert(CommonViewHolder holder, T t) {
        // The manager gets the position from holder.getAdapterPosition, not from the position
        // argument of onBindViewHolder.
        delegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    public void setData(List<T> data) {
        // Clears and copies instead of keeping the caller's list, so later edits to that list are
        // not seen; null or empty input leaves the adapter empty.
        this.data.clear();
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    protected boolean isViewTypeEnabled(int viewType) {
        return true;
    }

    protected boolean hasDelegates() {
        return delegateManager.getItemViewTypeCount() > 0;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegates, RecyclerView's default type 0 is returned.
        if (!hasDelegates()) {
            return super.getItemViewType(position);
        }

        // The type is the delegate's key in the manager, which is its insertion index, not a
        // layout id.
        return delegateManager.getItemViewType(data.get(position), position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The delegate's getItemViewType value is used as the layout resource to inflate;
        // SingleItemAdapter returns its layoutId there.
        int layoutId = delegateManager.getDelegate(viewType).getItemViewType();

        CommonViewHolder holder = CommonViewHolder.create(context, parent, layoutId);

        // setupItemView runs once per created holder, before listeners are attached; per-item data
        // is filled later by convert.
        setupItemView(holder, holder.getRootView());
        setListeners(parent, holder, viewType);

        return holder;
    }

    /**
     * 一般的点击监听接口
     */
    public interface OnItemClickListener2 {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        void onItemChildClick(View view, int position);
    }
}
