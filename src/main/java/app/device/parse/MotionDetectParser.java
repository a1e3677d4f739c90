/*
 * Reads the motion detection settings reply into a new MotionDetectInfo. The switch and
 * sensitivity are always copied, but zone bits are read only in one particular work mode.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.ulife.response.GetMotionDetectResponse;
import app.device.constant.WorkMode;
import app.device.entity.MotionDetectInfo;
import app.device.util.BitUtils;

public class MotionDetectParser extends GetMotionDetectResult {

    public MotionDetectParser(int resultCode,int taskCode,String message) {
        super(resultCode, taskCode, message);
    }

    @Override
    protected void parserJson(String data) {
        GetMotionDetectResponse response = gson.fromJson(data, GetMotionDetectResponse.class);
        if(response != null && response.Body != null && response.Body.DeviceParam != null) {
            info = new MotionDetectInfo();
            info.status = response.Body.DeviceParam.c_switch;
            info.sensitivity = response.Body.DeviceParam.c_sensitivity;

            int workMode = response.Body.DeviceParam.un_mode;
            int iWorkSubMode = response.Body.DeviceParam.un_submode;
            // zones is filled only when un_mode equals WorkMode.AUTO and un_submode is 3. Any
            // other pair leaves info.zones at whatever a new MotionDetectInfo holds. un_enable
            // goes to BitUtils.parseBits with a count of 0x10, that is 16.
            if(workMode == WorkMode.AUTO && iWorkSubMode == 3) {

                info.zones = BitUtils.parseBits(response.Body.DeviceParam.un_enable, 0x10);
            }
        }
    }
}
