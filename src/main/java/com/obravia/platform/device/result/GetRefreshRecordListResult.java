/*
 * Same shape as GetRefreshAlarmRecordListResult, but tagged getRefreshRecordList. Its fields start
 * as 0, null and 0, and size is not tied to the list.
 */
package com.obravia.platform.device.result;

import app.device.entity.RecordInfo;
import java.util.List;

/** The reply to getRefreshRecordList. */
public class GetRefreshRecordListResult extends DevResult {
    public int handleCode;
    public List<RecordInfo> stInfo;
    public int size;

    public GetRefreshRecordListResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getRefreshRecordList, channel, responseCode, resultCode, json);
    }
}
