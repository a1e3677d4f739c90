/*
 * Builds a single TempInfo from a temperature reply. The current value and the alarm limits are
 * copied, and then the limits are also expressed in Celsius and Fahrenheit according to
 * temperature_type.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.ulife.response.GetTempResponse;
import app.device.entity.TempInfo;

public class TempParser extends GetTempResult {
    public TempParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }
    @Override
    protected void parserJson(String data) {
        GetTempResponse response = gson.fromJson(data, GetTempResponse.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null) {
            info = new TempInfo();
            info.alarmSwitch = response.Body.DeviceParam.alarm_enale;
            info.tempType = response.Body.DeviceParam.temperature_type;
            info.currValue = response.Body.DeviceParam.curr_temperature_value;

            info.bottomAlarmValue = response.Body.DeviceParam.min_alarm_value;
            info.topAlarmValue = response.Body.DeviceParam.max_alarm_value;

            // With tempType 0 the limits count as Celsius and go through celToFah; with 1 they
            // count as Fahrenheit and go through fahToCel. Other values leave the four derived
            // fields untouched. Each (int) cast truncates toward zero, so 37.9 becomes 37.
            if (info.tempType == 0) {
                info.topCelsius = (int) info.topAlarmValue;
                info.bottomCelsius = (int) info.bottomAlarmValue;
                info.topFahrenheit = (int) celToFah(info.topAlarmValue);
                info.bottomFahrenheit = (int) celToFah(info.bottomAlarmValue);
            } else if (info.tempType == 1) {
                info.topCelsius = (int) fahToCel(info.topAlarmValue);
                info.bottomCelsius = (int) fahToCel(info.bottomAlarmValue);
                info.topFahrenheit = (int) info.topAlarmValue;
                info.bottomFahrenheit = (int) info.bottomAlarmValue;
            }
        }
    }
}
