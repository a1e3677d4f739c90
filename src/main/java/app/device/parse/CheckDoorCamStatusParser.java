/*
 * Decodes the door camera status reply and stores camera_status in camStatus as reported, with no
 * mapping. If gson yields null, or Body or DeviceParam is absent, camStatus is left as it was.
 */
package app.device.parse;

import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.ulife.response.CheckDoorCamStatusResponse;

public class CheckDoorCamStatusParser extends CheckDoorCamStatusResult {
    public CheckDoorCamStatusParser(int resultCode,int taskCode,String message) {
        super(resultCode, taskCode, message);
    }
    @Override
    protected void parserJson(String data) {
        CheckDoorCamStatusResponse response = gson.fromJson(data, CheckDoorCamStatusResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            camStatus = response.Body.DeviceParam.camera_status;
        }
    }
}
