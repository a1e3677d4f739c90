/*
 * Shows a list of file entries (timestamp, name, size, icon) and switches between a normal mode
 * and an edit mode. In normal mode, taps and long presses go to an item listener and rows can be
 * swiped. In edit mode, each row shows a checkbox, swiping is off, and a tap toggles the checkbox.
 * Listeners are attached once per holder when it is created and read the holder's position when
 * each event fires. enterEditMode and exitEditMode flip the shared editMode flag and rebind every
 * row. Checkbox changes go only to OnItemCheckedListener; the adapter never writes
 * FileData.isSelected itself.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.entity.FileData;
import com.livezon.anygate.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import debug.log.util.core.Logger;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Also fires when onBindViewHolder restores a recycled row's checked state and that state
     * differs from what the checkbox showed before.
     */
    private OnItemCheckedListener checkedListener;
    /**
     * When true, rows show checkboxes, swipe is disabled, a tap toggles the checkbox and a long
     * press is not consumed.
     */
    private boolean editMode = false;
    /**
     * Held by reference, not copied; a null list counts as zero items.
     */
    private List<FileData> items;
    private BaseRecyclerAdapter.OnItemClickListener2 itemListener;

    public GalleryAdapter(List<FileData> items) {
        this.items = items;
    }

    public void exitEditMode() {
        this.editMode = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener2 itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Called once per holder from onCompatCreateViewHolder. Each listener asks the holder for its
     * position at event time instead of capturing a bind-time position, so the value stays correct
     * after rows are inserted or removed.
     */
    protected void bindListeners(final CommonViewHolder viewHolder) {
        viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an item listener a tap does nothing in either mode, including the
                // edit-mode checkbox toggle, because the toggle sits inside this check.
                if (GalleryAdapter.this.itemListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    Logger.log("GalleryRecyclerViewAdapter", "setOnClickListener >>> viewHolder.getAdapterPosition()=" + viewHolder.getAdapterPosition());
                    if (!GalleryAdapter.this.editMode) {
                        GalleryAdapter.this.itemListener.onItemClick(v, viewHolder, position);
                        return;
                    }
                    // in edit mode a click toggles the checkbox instead of opening the item
                    CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cbox_select);
                    Logger.log("GalleryRecyclerViewAdapter", "setOnClickListener >>> checkBox.isChecked()=" + checkBox.isChecked());
                    ((CheckBox) viewHolder.getView(R.id.cbox_select)).setChecked(!checkBox.isChecked());
                }
            }
        });
        viewHolder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed both in edit mode and when no
                // listener is set.
                if (GalleryAdapter.this.itemListener == null || GalleryAdapter.this.editMode) {
                    return false;
                }
                return GalleryAdapter.this.itemListener.onItemLongClick(v, viewHolder, viewHolder.getAdapterPosition());
            }
        });
        ((CheckBox) viewHolder.getView(R.id.cbox_select)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (GalleryAdapter.this.checkedListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter
                    // update is still pending layout.
                    int position = viewHolder.getAdapterPosition();
                    Logger.log("GalleryRecyclerViewAdapter", "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    GalleryAdapter.this.checkedListener.onItemChecked(buttonView, position, isChecked);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Only rows whose root is a SwipeMenuLayout get swipe handling; other roots skip it.
        if (itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) itemView;
            if (isEditMode()) {
                // An open menu is closed before swipe is disabled, so no row stays half-revealed
                // once edit mode starts.
                if (layout.isMenuOpen()) {
                    layout.smoothCloseMenu();
                }
                layout.setSwipeEnable(false);
            } else {
                layout.setSwipeEnable(true);
            }
        }
        FileData fileData = items.get(position);
        holder.setText2(R.id.tv_timestamp, fileData.getTimestamp());
        holder.setText2(R.id.tv_name, fileData.getFileName());
        holder.setText2(R.id.tv_file_size, fileData.getFileSize());
        holder.setImageResource2(R.id.imageView, fileData.getImageId());
        // Visibility and checked state are set on every bind because holders are recycled. GONE
        // removes the box from the layout entirely in normal mode.
        if (editMode) {
            holder.setVisibility2(R.id.cbox_select, View.VISIBLE);
            ((CheckBox) holder.getView(R.id.cbox_select)).setChecked(fileData.isSelected());
            return;
        }
        holder.setVisibility2(R.id.cbox_select, View.GONE);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    public void enterEditMode() {
        this.editMode = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Splits creation into inflating the view and wrapping it in a holder, so each step can be
        // replaced separately.
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    public CommonViewHolder onCompatCreateViewHolder(View view, int viewType) {
        CommonViewHolder holder = CommonViewHolder.of(view.getContext(), view);
        bindListeners(holder);
        return holder;
    }

    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
    }

    /**
     * i is the adapter position and z is the new checked state of that row's checkbox.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(CompoundButton compoundButton, int i, boolean z);
    }
}
