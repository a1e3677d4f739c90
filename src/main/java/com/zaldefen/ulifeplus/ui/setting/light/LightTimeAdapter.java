/*
 * Shows one cell for each entry of the flags list, labelled from labels by position. A cell is
 * blue with white text when its flag is true, and transparent with dark text when false. A tap
 * goes to the listener with the holder's adapter position as it is at tap time. The adapter never
 * changes a flag itself, so the owner updates the list and asks for a refresh.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.livezon.anygate.R;

import java.util.List;

/**
 * Weekday row of the light schedule: one cell a day, highlighted when the light runs that day.
 * The flags list is the presenter's own, so a refresh shows its toggles.
 */
public class LightTimeAdapter extends RecyclerView.Adapter<LightTimeAdapter.ViewHolder> {
    private final Context context;
    private final int layoutId;
    /**
     * Read on every bind and never copied, so the owner's changes show after a notify call.
     */
    private final List<Boolean> data;
    private final String[] labels;
    private OnItemClickListener2 listener;

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position, RecyclerView.ViewHolder holder);
    }

    public LightTimeAdapter(Context context, int layoutId, List<Boolean> data, String[] labels) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
        this.labels = labels;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        boolean on = data.get(position);
        // A labels array shorter than the list leaves the extra cells blank instead of throwing.
        holder.label.setText(position < labels.length ? labels[position] : "");
        holder.label.setSelected(on);
        holder.label.setBackgroundColor(on ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
        holder.label.setTextColor(on ? Color.WHITE : Color.parseColor("#212121"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it stays correct after moves, but it
                    // can be RecyclerView.NO_POSITION (-1) during a layout pass.
                    listener.onItemClick(v, holder.getAdapterPosition(), holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            // Every item layout passed as layoutId must contain tv_week_day.
            label = (TextView) itemView.findViewById(R.id.tv_week_day);
        }
    }
}
