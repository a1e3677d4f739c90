/*
 * Decodes the battery level reply and stores battery_level in level. The cacheKey given to the
 * constructor goes straight to the superclass, and a reply lacking Body or DeviceParam leaves
 * level unchanged.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.ulife.response.GetBatteryLevelResponse;

public class BatteryLevelParser extends GetBatteryLevelResult {
    public BatteryLevelParser(int resultCode,int taskCode,int cacheKey,String message) {
        super(resultCode, taskCode, cacheKey, message);
    }
    @Override
    protected void parserJson(String data) {
        GetBatteryLevelResponse response = gson.fromJson(data, GetBatteryLevelResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            level = response.Body.DeviceParam.battery_level;
        }
    }
}
