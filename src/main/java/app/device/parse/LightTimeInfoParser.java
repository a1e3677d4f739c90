/*
 * Builds a LightTimeInfo holding the light's on time, off time and weekday switches from a JSON
 * reply. Hours and minutes are copied field by field, while the weekday value goes through
 * BitUtils.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.obravia.platform.device.ulife.response.GetLightTimeInfoResponse;
import app.device.util.BitUtils;
import app.device.entity.LightTimeInfo;

public class LightTimeInfoParser extends GetLightTimeInfoResult{

    public LightTimeInfoParser(int resultCode,int taskCode,String message) {
        super(resultCode, taskCode, message);
    }

    @Override
    protected void parserJson(String data) {
        GetLightTimeInfoResponse response = gson.fromJson(data, GetLightTimeInfoResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            timeInfo = new LightTimeInfo();
            timeInfo.onHour = response.Body.DeviceParam.un_on_hour;
            timeInfo.onMinute = response.Body.DeviceParam.un_on_min;
            timeInfo.offHour = response.Body.DeviceParam.un_off_hour;
            timeInfo.offMinute = response.Body.DeviceParam.un_off_min;

            // un_wday_switch is handed to BitUtils.parseBits with a count of 7, and the result is
            // stored as weekSwitch.
            timeInfo.weekSwitch = BitUtils.parseBits(response.Body.DeviceParam.un_wday_switch, 7);
        }
    }
}
