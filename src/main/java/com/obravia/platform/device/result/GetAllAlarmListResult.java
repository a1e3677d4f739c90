/*
 * Holds alarm records as RecordInfo entries in stInfo, with a separate size and handleCode; size
 * is its own field and is not derived from the list.
 */
package com.obravia.platform.device.result;

import app.device.entity.RecordInfo;
import java.util.List;

/** The reply to getAllAlarmList. */
public class GetAllAlarmListResult extends DevResult {
    public int handleCode;
    public List<RecordInfo> stInfo;
    public int size;

    public GetAllAlarmListResult(int channel, int responseCode, int resultCode, String json) {
        super(DevCmd.getAllAlarmList, channel, responseCode, resultCode, json);
    }
}
