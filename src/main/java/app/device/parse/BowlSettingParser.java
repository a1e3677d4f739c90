/*
 * Reads the bowl setting reply into a flag and a time value. isOpen is true only when bowl_setting
 * equals exactly 1, so 0, 2 or any other number all read as closed. time_setting is copied
 * unchanged.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetBowlSettingResult;
import com.obravia.platform.device.ulife.response.GetBowlSettingResponse;

public class BowlSettingParser extends GetBowlSettingResult {
    public BowlSettingParser(int resultCode,int taskCode,String message) {
        super(0, resultCode, taskCode, message);
    }
    @Override
    protected void parserJson(String data) {
        GetBowlSettingResponse response = gson.fromJson(data, GetBowlSettingResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            isOpen = response.Body.DeviceParam.bowl_setting == 1;
            time = response.Body.DeviceParam.time_setting;
        }
    }
}
