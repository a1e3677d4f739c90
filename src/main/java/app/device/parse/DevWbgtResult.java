/*
 * Parses a WBGT reply into a new WbgtInfo carrying the alarm-enable flag, the current value and
 * the upper and lower alarm limits.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevWbgtResult;
import com.obravia.platform.device.ulife.response.GetDevWbgtResponse;
import app.device.entity.WbgtInfo;

public class DevWbgtResult extends GetDevWbgtResult {
    /**
     * All four constructor arguments go to the base in the same order, with no fixed leading 0.
     */
    public DevWbgtResult(int resultCode, int resultCode1, int i, String string) {
        super(resultCode, resultCode1, i, string);
    }

    @Override
    protected void parserJson(String json) {
        GetDevWbgtResponse response = gson.fromJson(json,GetDevWbgtResponse.class);
        // No WbgtInfo is made when DeviceParam is missing.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetDevWbgtResponse.Param param = response.Body.DeviceParam;
            this.info = new WbgtInfo();
            info.alarmEnable = param.alarm_enale;
            info.currValue = param.curr_wbgt_value;
            info.maxAlarm = param.max_alarm_value;
            info.minAlarm = param.min_alarm_value;
        }

    }
}
