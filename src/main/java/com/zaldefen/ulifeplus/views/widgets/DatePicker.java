/*
 * Shows an AlertDialog holding a platform date picker and, when showTime is on, a 24-hour time
 * picker, both limited to the bounds parsed in the constructor. The bounds and the initial value
 * accept either "yyyy-MM-dd" or "yyyy-MM-dd HH:mm". OK reports the picked value formatted with
 * PATTERN, and Cancel reports nothing.
 */
package com.zaldefen.ulifeplus.views.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog to choose a date (and, unless turned off, a time) between two bounds given as "yyyy-MM-dd HH:mm".
 * The choice is reported in the same form.
 */
public class DatePicker {
    public interface OnDateSelectListener {
        void onDateSelected(String dateTime);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final OnDateSelectListener listener;
    private final long start;
    private final long end;
    private boolean showTime = true;
    private boolean cancelable = true;

    public DatePicker(Context context, OnDateSelectListener listener, String startDate, String endDate) {
        this.context = context;
        this.listener = listener;
        // A null or unparsable start falls back to 0, the epoch, and a null or unparsable end
        // falls back to now.
        this.start = parse(startDate, 0);
        this.end = parse(endDate, System.currentTimeMillis());
    }

    private static long parse(String text, long fallback) {
        if (text == null) return fallback;
        // Text longer than 10 characters is parsed with the time pattern, otherwise as a date
        // only, in the default time zone. A ParseException returns the fallback.
        String pattern = text.length() > 10 ? PATTERN : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Opens the dialog on the given date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"). */
    public void show(String current) {
        Calendar calendar = Calendar.getInstance();
        // The initial value is the parsed current text, falling back to end, clamped into [start,
        // end].
        calendar.setTimeInMillis(Math.min(Math.max(parse(current, end), start), end));
        final android.widget.DatePicker datePicker = new android.widget.DatePicker(context);
        datePicker.setMinDate(start);
        datePicker.setMaxDate(end);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        // The time picker is always built but only added when showTime is on. When it is hidden,
        // OK uses 00:00.
        if (showTime) layout.addView(timePicker);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        // Seconds are set to 0. Only the minutes survive in the reported string.
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                showTime ? timePicker.getHour() : 0, showTime ? timePicker.getMinute() : 0, 0);
                        listener.onDateSelected(new SimpleDateFormat(PATTERN, Locale.US).format(new Date(c.getTimeInMillis())));
                    }
                })
                .show();
    }
}
