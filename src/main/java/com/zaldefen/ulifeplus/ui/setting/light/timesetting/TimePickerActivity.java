/*
 * Lets the user pick an hour and minute on a 24-hour TimePicker and hands them back to the caller.
 * start passes in the current value, and onCreate loads it into the picker. Cancel finishes
 * without setting a result, and Done returns the formatted time.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TimePicker;

import com.livezon.anygate.R;

import java.util.Locale;

/**
 * Picks a time of day for the light schedule. Opened with the current "HH:mm" under "time"; Done
 * answers result code 102 with the picked "HH:mm" under "time".
 */
public class TimePickerActivity extends AppCompatActivity {
    /**
     * Used as the result code instead of RESULT_OK, so callers must check for this value.
     */
    public static final int RESULT_TIME = 102;
    private TimePicker timePicker;

    public static void start(Activity activity, String time, int requestCode) {
        Intent intent = new Intent(activity, TimePickerActivity.class);
        intent.putExtra("time", time);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // String.valueOf turns a missing extra into "null", which fails to parse and is caught
        // below.
        String[] parts = String.valueOf(getIntent().getStringExtra("time")).split(":");
        try {
            // If the hour parses but the minute does not, the hour stays set and the minute keeps
            // the picker's current value.
            timePicker.setCurrentHour(Integer.parseInt(parts[0].trim()));
            timePicker.setCurrentMinute(Integer.parseInt(parts[1].trim()));
        } catch (RuntimeException e) {
            // no usable time given: the picker keeps the current time
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Zero-padded with English digits, so 7:05 becomes "07:05", the "HH:mm" form the
                // schedule parses.
                data.putExtra("time", String.format(Locale.ENGLISH, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                setResult(RESULT_TIME, data);
                finish();
            }
        });
    }
}
