/*
 * Result for getRefreshAlarmRecordList: a handleCode, a list of RecordInfo and a count, all public
 * and unset by the constructor.
 */
package com.obravia.platform.device.result;

import app.device.entity.RecordInfo;
import java.util.List;

/** The reply to getRefreshAlarmRecordList. */
public class GetRefreshAlarmRecordListResult extends DevResult {
    public int handleCode;
    public List<RecordInfo> stInfo;
    /**
     * This count is stored apart from stInfo, and nothing here keeps it equal to stInfo.size().
     */
    public int size;

    public GetRefreshAlarmRecordListResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getRefreshAlarmRecordList, channel, responseCode, resultCode, json);
    }
}
