/*
 * Shows the pickers for PlayBackActivity and hands each result back through the PlayBackView
 * interface. Every show method builds a RecordPicker of one PickerType, seeds it with the current
 * date, shows it and attaches a listener that calls exactly one view setter. Platform and device
 * results are ignored.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.base.BasePresenter;
import com.zaldefen.ulifeplus.views.RecordPicker;

import java.util.Date;

public class PlayBackPresenter extends BasePresenter<PlayBackView> {
    @Override
    public void onPlatResult(PlatResult result) {

    }

    @Override
    public void onDevResult(String id, DevResult result) {

    }

    public void showRecordTypePicker() {
        // ALLTYPE picker; only the type name and value are forwarded, and the channel arguments
        // are dropped.
        RecordPicker picker = new RecordPicker(activity, RecordPicker.PickerType.ALLTYPE);
        picker.setDate(new Date());
        picker.setShowAll(false);
        picker.setCancelable(true);
        picker.show();
        // Each call creates a new picker seeded with the current date, so an earlier choice is not
        // preselected.
        picker.setListener(new RecordPicker.OnChannelPickListener() {
            @Override
            public void onChannelPicked(String recordTypeName, int recordTypeValue, String channelName, int channelIndex) {
                view.setRecordType(recordTypeName, recordTypeValue);
            }
        });
    }

    public void showChannelPicker() {
        // CHN picker; only the channel name and index reach the view, and the record-type
        // arguments are ignored.
        RecordPicker picker = new RecordPicker(activity, RecordPicker.PickerType.CHN);
        picker.setDate(new Date());
        picker.setShowAll(false);
        picker.setCancelable(true);
        picker.show();
        picker.setListener(new RecordPicker.OnChannelPickListener() {
            @Override
            public void onChannelPicked(String recordTypeName, int type, String channelName, int channelIndex) {
                view.setChannel(channelName, channelIndex);
            }
        });
    }

    public void showDatePicker() {
        // YEAR_MONTH_DAY picker with setShowAll(true), unlike the type and channel pickers; the
        // picked Date goes to setDay.
        RecordPicker picker = new RecordPicker(activity, RecordPicker.PickerType.YEAR_MONTH_DAY);
        picker.setDate(new Date());
        picker.setShowAll(true);
        picker.setCancelable(true);
        picker.show();
        picker.setListener(new RecordPicker.OnDatePickListener() {
            @Override
            public void onDatePicked(Date date) {
                view.setDay(date);
            }
        });
    }

    public void showStartTimePicker() {
        // The start-time and end-time pickers are identical HOURS_MINS pickers and differ only in
        // which setter receives the Date.
        RecordPicker picker = new RecordPicker(activity, RecordPicker.PickerType.HOURS_MINS);
        picker.setDate(new Date());
        picker.setShowAll(true);
        picker.setCancelable(true);
        picker.show();
        picker.setListener(new RecordPicker.OnDatePickListener() {
            @Override
            public void onDatePicked(Date date) {
                view.setStartTime(date);
            }
        });
    }

    public void showEndTimePicker() {
        RecordPicker picker = new RecordPicker(activity, RecordPicker.PickerType.HOURS_MINS);
        picker.setDate(new Date());
        picker.setShowAll(true);
        picker.setCancelable(true);
        picker.show();
        picker.setListener(new RecordPicker.OnDatePickListener() {
            @Override
            public void onDatePicked(Date date) {
                view.setEndTime(date);
            }
        });
    }
}
