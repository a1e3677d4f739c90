/*
 * Lets the user choose a day, a start and end time, a record type and a channel for a recording
 * search, then opens BackListActivity with those values. Each label click asks PlayBackPresenter
 * to show a picker. The picker's result comes back through the PlayBackView setters, which update
 * the label and the stored search value. A search click joins the stored yyyyMMdd date with the
 * HHmm times and appends seconds to form the two timestamps.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.livezon.anygate.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayBackActivity extends BaseActivity<PlayBackPresenter> implements PlayBackView {
    @BindView(R.id.day_Tv)
    TextView mDayTv;
    @BindView(R.id.from_tv)
    TextView mFromTv;
    @BindView(R.id.to_tv)
    TextView mToTv;
    @BindView(R.id.all_tv)
    TextView mAllTv;
    @BindView(R.id.channel_tv)
    TextView mChannelTv;
    @BindView(R.id.search_tv)
    TextView mSearchTv;

    /**
     * Comes from the "deviceId" extra set by start() and is passed unchanged to BackListActivity.
     */
    private String deviceId;
    /**
     * Stored as HHmm without a colon so it can be joined straight onto the date; the defaults
     * cover the whole day and match the 00:00 and 23:59 labels.
     */
    private String startTime = "0000";
    private String endTime = "2359";
    /**
     * The chosen day in yyyyMMdd form; initData sets it to today and setDay replaces it.
     */
    private String selectedDate;
    private int channelIndex = 0; //默认为0
    // record type filter; 255 selects all types
    private int recordTypeFlag = 255;
    /**
     * Both buffers are rebuilt on every search, so earlier values are never appended to.
     */
    private StringBuffer startTimeBuffer;
    private StringBuffer endTimeBuffer;
    /**
     * One format produces the label shown on screen and the other the compact form used in the
     * search string; both are applied to the same Date.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat compactDayFormat = new SimpleDateFormat("yyyyMMdd");

    public static void start(Context context, String deviceId) {
        Intent starter = new Intent(context, PlayBackActivity.class);
        starter.putExtra("deviceId", deviceId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.string_playback);
        mDayTv.setText(dayFormat.format(new Date()));
        selectedDate = compactDayFormat.format(new Date());
        mFromTv.setText("00:00");
        mToTv.setText("23:59");
        // The labels are set here, while recordTypeFlag keeps 255 and channelIndex keeps 0 until a
        // picker returns.
        mAllTv.setText(getString(R.string.string_all));
        mChannelTv.setText(getString(R.string.string_chn1));
    }

    @Override
    public void setDay(Date date) {
        mDayTv.setText(dayFormat.format(date));
        selectedDate = compactDayFormat.format(date);
    }

    @Override
    public void setChannel(String channelName, int channelIndex) {
        mChannelTv.setText(channelName);
        this.channelIndex = channelIndex;
    }

    @Override
    public void setStartTime(Date date) {
        // Shows the picked Date as HH:mm and stores it as HHmm, so 09:30 is stored as "0930".
        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat compactFormat = new SimpleDateFormat("HHmm");
        mFromTv.setText(displayFormat.format(date));
        startTime = compactFormat.format(date);
    }

    @Override
    public void setEndTime(Date date) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat compactFormat = new SimpleDateFormat("HHmm");
        mToTv.setText(displayFormat.format(date));
        endTime = compactFormat.format(date);
    }

    @Override
    public void setRecordType(String recordTypeName, int recordTypeValue) {
        mAllTv.setText(recordTypeName);
        int recordType = 255;
        // Maps the picker value to the flag sent to the search: 0 gives 255 (all types), 1 and 2
        // pass through unchanged, and any other value, such as 3 or 7, gives 3.
        switch (recordTypeValue) {
            case 0:
                recordType = 255;
                break;
            case 1:
                recordType = 1;
                break;
            case 2:
                recordType = 2;
                break;
            default:
                recordType = 3;
                break;
        }
        recordTypeFlag = recordType;
    }

    @OnClick({R.id.day_Tv, R.id.from_tv, R.id.to_tv, R.id.all_tv, R.id.channel_tv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_tv: {
                presenter.showRecordTypePicker();
                break;
            }
            case R.id.channel_tv: {
                presenter.showChannelPicker();
                break;
            }
            case R.id.day_Tv: {
                presenter.showDatePicker();
                break;
            }
            case R.id.from_tv: {
                presenter.showStartTimePicker();
                break;
            }
            case R.id.to_tv: {
                presenter.showEndTimePicker();
                break;
            }
            case R.id.search_tv: {
                startTimeBuffer = new StringBuffer();
                endTimeBuffer = new StringBuffer();
                // Each timestamp is the date, the HHmm time and "00" seconds, 14 digits in all. A
                // start of 09:30 becomes selectedDate + "093000", and the default end becomes
                // selectedDate + "235900".
                startTimeBuffer.append(selectedDate).append(startTime).append("00");
                endTimeBuffer.append(selectedDate).append(endTime).append("00");
                BackListActivity.launch(this, deviceId, channelIndex, recordTypeFlag, startTimeBuffer.toString(), endTimeBuffer.toString());
                break;
            }
        }
    }
}
