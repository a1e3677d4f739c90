/*
 * Decodes a device-switch reply and stores its device_switch value in devSwitch, passing 0 ahead
 * of the result codes and JSON to the base constructor.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.ulife.response.GetDevSwitchResponse;

public class DevSwitchResult extends GetDevSwitchResult {
    public DevSwitchResult(int resultCode, int resultCode1, String paramsJons) {
        super(0, resultCode, resultCode1, paramsJons);
    }

    @Override
    protected void parserJson(String json) {
        GetDevSwitchResponse response = gson.fromJson(json,GetDevSwitchResponse.class);
        // A reply lacking Body or DeviceParam leaves devSwitch unchanged.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetDevSwitchResponse.Param param = response.Body.DeviceParam;
            this.devSwitch = param.device_switch;
        }
    }
}
