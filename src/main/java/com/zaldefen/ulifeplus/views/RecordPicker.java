/*
 * Builds and shows a fresh alert dialog on each show call from the settings made beforehand: a
 * list of record types or channels, or a date or time picker seeded from the stored date. The list
 * case reports the chosen name and value through the channel listener. The picker case writes the
 * picked fields into a calendar built from the date and reports the result through the date
 * listener on OK. Listeners are read when the click happens, so setting one after show still takes
 * effect.
 */
package com.zaldefen.ulifeplus.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TimePicker;

import com.livezon.anygate.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A dialog for playback search: a record type (ALLTYPE), a channel (CHN), a day (YEAR_MONTH_DAY) or a time of
 * day (HOURS_MINS). Lists report through OnChannelPickListener, dates and times through OnDatePickListener.
 */
public class RecordPicker {
    public enum PickerType {ALLTYPE, CHN, YEAR_MONTH_DAY, HOURS_MINS}

    public interface OnChannelPickListener {
        /** A record type choice leaves the channel as null/-1; a channel choice leaves the type as null/-1. */
        void onChannelPicked(String recordTypeName, int recordTypeValue, String channelName, int channelIndex);
    }

    public interface OnDatePickListener {
        void onDatePicked(Date date);
    }

    /** Record type choices as the search screen numbers them: all, normal recording, alarm recording. */
    private static final int TYPE_ALL = 0, TYPE_NORMAL = 1, TYPE_ALARM = 2;
    /**
     * Fixed channel count: the list shows channels 1 to 4 and reports indices 0 to 3.
     */
    private static final int CHANNELS = 4;

    private final Context context;
    private final PickerType type;
    /**
     * Defaults to the moment of construction; it seeds the pickers and a pick does not change it.
     */
    private Date date = new Date();
    private boolean showAll;
    private boolean cancelable = true;
    private OnChannelPickListener channelListener;
    private OnDatePickListener dateListener;

    public RecordPicker(Context context, PickerType type) {
        this.context = context;
        this.type = type;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /** For the record-type list: whether "All" is offered first. A channel list offers single channels only, as the search covers one channel. */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setListener(OnChannelPickListener listener) {
        this.channelListener = listener;
    }

    public void setListener(OnDatePickListener listener) {
        this.dateListener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null);
        // A new calendar per show, so picked values never reach the stored date or a later dialog.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (type == PickerType.ALLTYPE || type == PickerType.CHN) {
            // Parallel lists: the item at list position which has its value at the same position,
            // so both must change together.
            final List<String> names = new ArrayList<>();
            final List<Integer> values = new ArrayList<>();
            if (type == PickerType.ALLTYPE) {
                names.add(context.getString(R.string.record_type_all));
                values.add(TYPE_ALL);
                names.add(context.getString(R.string.record_type_normal));
                values.add(TYPE_NORMAL);
                names.add(context.getString(R.string.record_type_alarm));
                values.add(TYPE_ALARM);
                // Without All, dropping the first entry from both lists keeps them aligned:
                // positions 0 and 1 then report values 1 and 2.
                if (!showAll) {
                    names.remove(0);
                    values.remove(0);
                }
            } else {
                for (int i = 0; i < CHANNELS; i++) {
                    names.add(context.getString(R.string.channel_n, i + 1));
                    values.add(i);
                }
            }
            builder.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // With no listener set, a pick just closes the dialog.
                    if (channelListener == null) return;
                    if (type == PickerType.ALLTYPE) {
                        channelListener.onChannelPicked(names.get(which), values.get(which), null, -1);
                    } else {
                        channelListener.onChannelPicked(null, -1, names.get(which), values.get(which));
                    }
                }
            });
        } else {
            final View view;
            if (type == PickerType.YEAR_MONTH_DAY) {
                android.widget.DatePicker picker = new android.widget.DatePicker(context);
                // Calendar months are zero-based, as DatePicker expects, so they pass through
                // unchanged.
                picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                view = picker;
            } else {
                TimePicker picker = new TimePicker(context);
                // 24-hour mode matches HOUR_OF_DAY, which runs from 0 to 23.
                picker.setIs24HourView(true);
                picker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                picker.setMinute(calendar.get(Calendar.MINUTE));
                view = picker;
            }
            builder.setView(view).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (view instanceof android.widget.DatePicker) {
                        android.widget.DatePicker p = (android.widget.DatePicker) view;
                        // Only the date changes; the time of day comes from the stored date.
                        calendar.set(p.getYear(), p.getMonth(), p.getDayOfMonth());
                    } else {
                        TimePicker p = (TimePicker) view;
                        calendar.set(Calendar.HOUR_OF_DAY, p.getHour());
                        calendar.set(Calendar.MINUTE, p.getMinute());
                        // Seconds are zeroed so the result lands on a whole minute, and the day
                        // comes from the stored date.
                        calendar.set(Calendar.SECOND, 0);
                    }
                    if (dateListener != null) dateListener.onDatePicked(calendar.getTime());
                }
            });
        }
        builder.show();
    }
}
