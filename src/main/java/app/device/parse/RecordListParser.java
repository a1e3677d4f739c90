/*
 * Turns a JSON record listing into RecordInfo entries, plus the tag code (kept as handleCode) and
 * the reported total Size. Each record's S, E and AT fields become startTime, endTime and
 * alarmType, in the order the list gives them.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;
import app.device.entity.RecordInfo;

import java.util.ArrayList;

public class RecordListParser extends GetAllRecordListResult {

    public RecordListParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }

    @Override
    protected void parserJson(String data) {
        StRecordInfoResponse response = gson.fromJson(data, StRecordInfoResponse.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null) {
            handleCode = response.Body.DeviceParam.TagCode;
            stInfo = new ArrayList<>();
            // Checking RecordList for null inside the loop condition means a missing list yields
            // an empty stInfo rather than null. handleCode and size are still set in that case.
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
