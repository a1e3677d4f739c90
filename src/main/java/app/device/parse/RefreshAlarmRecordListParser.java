/*
 * Parses an alarm record listing for a refresh request into RecordInfo entries. Unlike
 * AlarmListParser, it takes the handle code from the caller instead of the reply, and it reads
 * neither TagCode nor Size.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.ulife.response.StRecordInfoResponse;
import app.device.entity.RecordInfo;

import java.util.ArrayList;

public class RefreshAlarmRecordListParser extends GetRefreshAlarmRecordListResult{
    public RefreshAlarmRecordListParser(int resultCode,int taskCode,String message,int handleCode) {
        super(0, resultCode, taskCode, message);
        // This is assigned after the superclass constructor runs, so the caller's value is the one
        // kept, and parserJson never changes it.
        this.handleCode = handleCode;
    }

    @Override
    protected void parserJson(String data) {
        StRecordInfoResponse response = gson.fromJson(data, StRecordInfoResponse.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null) {
            // Each parse starts a new list, dropping earlier entries, and a null RecordList leaves
            // the list empty.
            stInfo = new ArrayList<>();
            for (int i = 0; response.Body.DeviceParam.RecordList != null && i < response.Body.DeviceParam.RecordList.size(); i++) {
                RecordInfo record = new RecordInfo();
                record.startTime = response.Body.DeviceParam.RecordList.get(i).S;
                record.endTime = response.Body.DeviceParam.RecordList.get(i).E;
                record.alarmType = response.Body.DeviceParam.RecordList.get(i).AT;
                stInfo.add(record);
            }
        }
    }
}
