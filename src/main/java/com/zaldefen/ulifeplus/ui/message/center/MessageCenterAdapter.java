/*
 * Displays push-message rows in a RecyclerView and forwards row taps to a listener registered
 * through setItemClickListener. Each row is bound from a MessageData: a display name looked up in
 * PreferenceUtils, the timestamp, a type icon, an unread marker and, in edit mode only, a
 * selection checkbox. enterEditMode and exitEditMode flip a flag and rebind every row, and rows
 * wrapped in a SwipeMenuLayout cannot be swiped while the flag is set. Partial rebinds carry a
 * single payload that updates only the unread marker or the checkbox.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.util.PreferenceUtils;
import com.livezon.anygate.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import debug.log.util.core.Logger;

/**
 * 消息列表
 */

public class MessageCenterAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Rows to display. getItemCount and getMessage both lock on this list object while reading it.
     */
    private List<MessageData> messages;
    private boolean editMode = false;
    /**
     * When false, onBindViewHolder skips the per-channel sub-device name and looks up the name
     * stored under the uid alone.
     */
    public boolean showCheckBox = true;
    private BaseRecyclerAdapter.OnItemClickListener2 onItemClickListener;

    public MessageCenterAdapter(List<MessageData> messages) {
        this.messages = messages;
    }

    /**
     * Returns null when the list is empty. Otherwise i must be a valid index, or get throws.
     */
    public MessageData getMessage(int i) {
        synchronized (messages) {
            if (messages == null || messages.isEmpty()) {
                return null;
            }

            return messages.get(i);
        }
    }

    public void exitEditMode() {
        editMode = false;
        refreshAdapter();
    }

    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected void setupClickListener(final CommonViewHolder viewHolder) {
        viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than when the row was bound, so
                // rows inserted or removed since binding are accounted for.
                int position = viewHolder.getAdapterPosition();
                Logger.debug("CenterRecyclerViewAdapter", "setOnClickListener >>> viewHolder.getAdapterPosition()=" + viewHolder.getAdapterPosition());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(CommonViewHolder viewHolder, int i) {
        View itemView = viewHolder.itemView;
        if (itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;
            // In edit mode any open swipe menu is closed and swiping is turned off, so no menu
            // stays open while rows are being selected. Leaving edit mode turns swiping back on.
            if (isEditMode()) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }

        MessageData messageData = getMessage(i);
        // The name key combines uid and channel. For example, uid "A" on channel 2 gives the key
        // "A_subDevChn=2_subDevName", and the default is an empty string.
        String subDevName = PreferenceUtils.getString(messageData.getPushMessage().uid + "_subDevChn="+messageData.getPushMessage().channel+"_subDevName", "");
        if (!showCheckBox) {
            subDevName = PreferenceUtils.getString(messageData.getPushMessage().uid, "");
        }
        // If no sub-device name is stored, the name saved under the uid alone is used instead.
        if (TextUtils.isEmpty(subDevName)) {
            subDevName = PreferenceUtils.getString(messageData.getPushMessage().uid, "");
        }

        // If neither preference holds a name, the name carried by the push message is shown.
        viewHolder.setText2(R.id.tv_name, TextUtils.isEmpty(subDevName) ? messageData.getPushMessage().name : subDevName);
        viewHolder.setText2(R.id.tv_time, messageData.getTimestamp());
        viewHolder.setImageResource2(R.id.iv_type, messageData.getMessageTypeDrawableId());
        viewHolder.setVisibility2(R.id.iv_unread, messageData.getMessageIsReadImageVisible());
        // The checkbox state is set again on every bind because views are recycled, and a reused
        // view would otherwise keep the previous row's tick.
        if(isEditMode()){
            viewHolder.setVisibility2(R.id.cbox_select,View.VISIBLE);
            CheckBox cbox= (CheckBox) viewHolder.getView(R.id.cbox_select);
            cbox.setChecked(messageData.isSelected());
        }else {
            viewHolder.setVisibility2(R.id.cbox_select,View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(CommonViewHolder viewHolder, int i, List<Object> list) {
        // An empty payload list falls through to super, which performs a full bind through the
        // two-argument method. Only the first payload is read. An Integer is the unread-marker
        // visibility sent after a message is marked read, and a Boolean is the selection state
        // sent after a toggle.
        Logger.debug("CenterRecyclerViewAdapter", "onCompatBindViewHolder >>> position=" + i + " >>> payloads.isEmpty()=" + list.isEmpty());
        if (list.isEmpty()) {
            super.onBindViewHolder(viewHolder, i, list);
        } else {
            Object o = list.get(0);
            Logger.debug("CenterRecyclerViewAdapter", "onCompatBindViewHolder >>> obj=" + o);
            if (o instanceof Integer) {
                viewHolder.setVisibility2(R.id.iv_unread, (int) o);
            }else if (o instanceof Boolean){
                CheckBox checkBox= (CheckBox) viewHolder.getView(R.id.cbox_select);
                checkBox.setChecked((Boolean) o);
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Rebinds every row, so a change in edit mode reaches each visible row's checkbox and swipe
     * state.
     */
    public synchronized void refreshAdapter() {
        notifyDataSetChanged();
    }

    public void enterEditMode() {
        editMode = true;
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        synchronized (messages) {
            return messages == null ? 0 : messages.size();
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates the message item layout, wraps it in a CommonViewHolder and attaches the click
        // listener once for each holder, not on every bind.
        return onCompatCreateViewHolder(onCreateContentView(parent, i), i);
    }

    public CommonViewHolder onCompatCreateViewHolder(View view, int i) {
        CommonViewHolder commonViewHolder = CommonViewHolder.of(view.getContext(), view);
        setupClickListener(commonViewHolder);
        return commonViewHolder;
    }

    public View onCreateContentView(ViewGroup parent, int i) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
    }
}
