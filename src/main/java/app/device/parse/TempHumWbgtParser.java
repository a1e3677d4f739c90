/*
 * Builds humidity, temperature and WBGT readings, with their alarm limits, from one JSON reply.
 * Each of the three blocks is handled on its own, and its object is created only when the matching
 * sub-object is present. So a reply with only temperature data leaves humInfo and wbgtInfo as they
 * were. The temperature alarm limits are also expressed in both Celsius and Fahrenheit.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetTempHumWbgtResult;
import com.obravia.platform.device.ulife.response.GetTempHumWbgtResponse;
import app.device.entity.HumInfo;
import app.device.entity.TempInfo;
import app.device.entity.WbgtInfo;

public class TempHumWbgtParser extends GetTempHumWbgtResult {
    public TempHumWbgtParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }
    @Override
    protected void parserJson(String data) {
        GetTempHumWbgtResponse response = gson.fromJson(data, GetTempHumWbgtResponse.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null) {
            if (response.Body.DeviceParam.hum_info != null) {
                humInfo = new HumInfo();
                humInfo.alarmEnable = response.Body.DeviceParam.hum_info.alarm_enale;
                humInfo.humidityType = response.Body.DeviceParam.hum_info.humidity_type;
                humInfo.currValue = response.Body.DeviceParam.hum_info.curr_humidity_value;
                humInfo.maxAlarm = response.Body.DeviceParam.hum_info.max_alarm_value;
                humInfo.minAlarm = response.Body.DeviceParam.hum_info.min_alarm_value;
            }

            if (response.Body.DeviceParam.temp_info != null) {
                tempInfo = new TempInfo();
                // In the temperature block the alarm_enale flag lands in alarmSwitch, whereas the
                // humidity and WBGT blocks store it as alarmEnable.
                tempInfo.alarmSwitch = response.Body.DeviceParam.temp_info.alarm_enale;
                tempInfo.tempType = response.Body.DeviceParam.temp_info.temperature_type;
                tempInfo.currValue = response.Body.DeviceParam.temp_info.curr_temperature_value;
                tempInfo.topAlarmValue = response.Body.DeviceParam.temp_info.max_alarm_value;
                tempInfo.bottomAlarmValue = response.Body.DeviceParam.temp_info.min_alarm_value;

                // With tempType 0 the stored limits are taken as Celsius and converted to
                // Fahrenheit; with 1 it is the reverse. Any other type leaves all four derived
                // fields untouched. The (int) casts truncate toward zero, so a converted 98.6
                // becomes 98 and -3.7 becomes -3.
                if (tempInfo.tempType == 0) {
                    tempInfo.topCelsius = (int) tempInfo.topAlarmValue;
                    tempInfo.bottomCelsius = (int) tempInfo.bottomAlarmValue;
                    tempInfo.topFahrenheit = (int) celToFah(tempInfo.topAlarmValue);
                    tempInfo.bottomFahrenheit = (int) celToFah(tempInfo.bottomAlarmValue);
                } else if (tempInfo.tempType == 1) {
                    tempInfo.topCelsius = (int) fahToCel(tempInfo.topAlarmValue);
                    tempInfo.bottomCelsius = (int) fahToCel(tempInfo.bottomAlarmValue);
                    tempInfo.topFahrenheit = (int) tempInfo.topAlarmValue;
                    tempInfo.bottomFahrenheit = (int) tempInfo.bottomAlarmValue;
                }
            }
            // WBGT values are copied without conversion or range checks.
            if (response.Body.DeviceParam.wbgt_info != null) {
                wbgtInfo = new WbgtInfo();
                wbgtInfo.alarmEnable = response.Body.DeviceParam.wbgt_info.alarm_enale;
                wbgtInfo.currValue = response.Body.DeviceParam.wbgt_info.curr_wbgt_value;
                wbgtInfo.maxAlarm = response.Body.DeviceParam.wbgt_info.max_alarm_value;
                wbgtInfo.minAlarm = response.Body.DeviceParam.wbgt_info.min_alarm_value;
            }
        }
    }
}
