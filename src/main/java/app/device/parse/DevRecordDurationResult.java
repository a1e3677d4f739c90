/*
 * Extracts the recording duration from a record-duration reply into the inherited duration field;
 * the constructor forwards both result codes and the JSON text to the base unchanged.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevRecordDurationResult;
import com.obravia.platform.device.ulife.response.GetDevRecordDurationResponse;

public class DevRecordDurationResult extends GetDevRecordDurationResult {
    public DevRecordDurationResult(int resultCode, int resultCode1, String paramsJson) {
        super(resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetDevRecordDurationResponse response = gson.fromJson(json,GetDevRecordDurationResponse.class);
        // duration is written only when the reply carries a DeviceParam.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetDevRecordDurationResponse.Param param = response.Body.DeviceParam;
            this.duration = param.un_duration;
        }
    }
}
