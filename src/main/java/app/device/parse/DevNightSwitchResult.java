/*
 * Reads a night-vision switch reply and stores its automatic flag and day/night value in the
 * inherited fields, passing the codes and JSON to the base constructor unchanged.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.ulife.response.GetDevNightSwitchResponse;

public class DevNightSwitchResult extends GetDevNightSwitchResult {
    public DevNightSwitchResult(int resultCode, int resultCode1, String paramsJson) {
        super(resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetDevNightSwitchResponse response = gson.fromJson(json,GetDevNightSwitchResponse.class);
        // If any level of the reply is absent, auto and dayNight keep their previous values.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetDevNightSwitchResponse.Param param = response.Body.DeviceParam;
            this.auto = param.un_auto;
            this.dayNight = param.un_day_night;
        }
    }
}
