/*
 * Turns a JSON alarm record listing into RecordInfo entries, along with the tag code and the
 * reported size. gson decodes the text into StRecordInfoResponse, and each record's S, E and AT
 * values become start time, end time and alarm type, in list order.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;
import app.device.entity.RecordInfo;

import java.util.ArrayList;

public class AlarmListParser  extends GetAllAlarmListResult {
    public AlarmListParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }

    @Override
    protected void parserJson(String data) {
        StRecordInfoResponse response = gson.fromJson(data, StRecordInfoResponse.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null) {
            handleCode = response.Body.DeviceParam.TagCode;
            // Each parse replaces any earlier stInfo with a fresh list. A null RecordList still
            // yields an empty list rather than null, because the loop condition checks it before
            // the size.
            stInfo = new ArrayList<>();
            for (int i = 0; response.Body.DeviceParam.RecordList != null && i < response.Body.DeviceParam.RecordList.size(); i++) {
                RecordInfo record = new RecordInfo();
                record.startTime = response.Body.DeviceParam.RecordList.get(i).S;
                record.endTime = response.Body.DeviceParam.RecordList.get(i).E;
                record.alarmType = response.Body.DeviceParam.RecordList.get(i).AT;
                stInfo.add(record);
            }
            size = response.Body.DeviceParam.Size;
        }
    }
}
