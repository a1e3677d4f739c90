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
            info.alarmEnable = response.Body.DeviceParam.alarm_enale;
            info.tempType = response.Body.DeviceParam.temperature_type;
            info.currValue = response.Body.DeviceParam.curr_temperature_value;

            info.minAlarm = response.Body.DeviceParam.min_alarm_value;
            info.maxAlarm = response.Body.DeviceParam.max_alarm_value;

            // A tempType of 0 treats the limits as Celsius and a tempType of 1 as Fahrenheit.
            // Other values leave maxCelsius, minCelsius, maxFahrenheit and minFahrenheit unset.
            if (info.tempType == 0) {
                // Casting to int drops the fraction toward zero, so a converted 86.9 becomes 86.
                info.maxCelsius = (int) info.maxAlarm;
                info.minCelsius = (int) info.minAlarm;
                info.maxFahrenheit = (int) celToFah(info.maxAlarm);
                info.minFahrenheit = (int) celToFah(info.minAlarm);
            } else if (info.tempType == 1) {
                info.maxCelsius = (int) fahToCel(info.maxAlarm);
                info.minCelsius = (int) fahToCel(info.minAlarm);
                info.maxFahrenheit = (int) info.maxAlarm;
                info.minFahrenheit = (int) info.minAlarm;
            }
        }
    }
}
