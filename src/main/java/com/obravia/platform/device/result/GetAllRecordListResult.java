/*
 * Has the same shape as GetAllAlarmListResult under getAllRecordList: an stInfo list of
 * RecordInfo, an int size kept apart from that list, and handleCode.
 */
package com.obravia.platform.device.result;

import app.device.entity.RecordInfo;
import java.util.List;

/** The reply to getAllRecordList. */
public class GetAllRecordListResult extends DevResult {
    public int handleCode;
    public List<RecordInfo> stInfo;
    public int size;

    public GetAllRecordListResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getAllRecordList, channel, responseCode, resultCode, json);
    }
}
