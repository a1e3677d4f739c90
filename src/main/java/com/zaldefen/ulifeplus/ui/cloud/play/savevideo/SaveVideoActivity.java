/*
 * Screen for cutting and saving a clip of a recording. The presenter holds the times and the
 * chosen length and builds the default name. This class only reads and writes the two wheels, the
 * duration text and the name field. handleIntent hands the whole intent to the presenter, which
 * later supplies the start time and the wheel contents. Every wheel change rebuilds the name
 * field, which replaces whatever the user had typed there.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.PreferenceUtils;

import java.util.List;

/**
 * Saves a clip of a cloud or SD-card recording: the clip starts at the shown time, its length is chosen on a
 * minute and a second wheel, and it is saved under the given name.
 */
public class SaveVideoActivity extends BaseActivity<SaveVideoPresenter> implements SaveVideoView {
    private NumberPicker minuteWheel;
    private NumberPicker secondWheel;
    private TextView tvDuration;
    private EditText etName;

    /**
     * Opens the screen for a device's channel. backPlayMode 0 is cloud (json holds the clips to cut from),
     * 1 the SD card; times are epoch seconds.
     */
    public static void start(Activity activity, String deviceId, int channel, int backPlayMode, long indicateTime,
                             long eventStartTime, long eventEndTime, String json) {
        // The JSON goes to a fixed preference key instead of the intent. A later start with null
        // JSON leaves the earlier value in place.
        if (json != null) PreferenceUtils.putString("EXTRA_CLOUD_PLAY_INFO", json);
        Intent intent = new Intent(activity, SaveVideoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", indicateTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", eventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", eventEndTime);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_video;
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.setExtraInfo(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.save_video_title);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        minuteWheel = findViewById(R.id.np_minute);
        secondWheel = findViewById(R.id.np_second);
        tvDuration = findViewById(R.id.tv_duration);
        etName = findViewById(R.id.et_video_name);
        ((TextView) findViewById(R.id.tv_start_time)).setText(presenter.formatStartTime());
        minuteWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The label at the new index is passed, not the index. The seconds wheel is then
                // reloaded because the seconds offered depend on the minute.
                presenter.setMinute(picker.getDisplayedValues()[newVal]);
                presenter.reloadSecondWheel();
                etName.setText(presenter.buildSaveName());
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Rebuilding the name overwrites any edit the user made in the name field.
                presenter.setSecond(picker.getDisplayedValues()[newVal]);
                etName.setText(presenter.buildSaveName());
            }
        });
        findViewById(R.id.btn_save_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before it is handed to the presenter.
                presenter.saveVideo(etName.getText().toString().trim());
            }
        });
        // The presenter fills the wheels by calling back setWheelData; the initial name is built
        // afterwards.
        presenter.initWheelData();
        etName.setText(presenter.buildSaveName());
    }

    private static void fill(NumberPicker wheel, List<String> values, int index) {
        // Displayed values must never be shorter than the range, so the range shrinks first.
        wheel.setMinValue(0);
        wheel.setMaxValue(0);
        wheel.setDisplayedValues(values.toArray(new String[0]));
        // An empty list gives a max of -1, which NumberPicker rejects with an exception.
        wheel.setMaxValue(values.size() - 1);
        // A negative index is raised to 0, so -1 selects the first label.
        wheel.setValue(Math.max(0, index));
    }

    @Override
    public void setWheelData(List<String> minutes, List<String> seconds, int defaultMinute, int defaultSecond) {
        fill(minuteWheel, minutes, defaultMinute);
        fill(secondWheel, seconds, defaultSecond);
    }

    @Override
    public void setSecondWheelData(List<String> secondsByMinute, int index) {
        // Called after a minute change, so only the seconds wheel is replaced.
        fill(secondWheel, secondsByMinute, index);
    }

    @Override
    public void showTime(String text) {
        tvDuration.setText(text);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before the base onDestroy and is skipped when no presenter exists.
        if (presenter != null) presenter.cleanup();
        super.onDestroy();
    }
}
