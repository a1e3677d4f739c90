/*
 * Decodes the audio detection settings reply and copies its switch and sensitivity values into
 * aSwitch and level. If the reply, its Body or its DeviceParam is missing, both fields keep the
 * values they already held.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetAudioDetectResult;
import com.obravia.platform.device.ulife.response.GetAudioDetectResponse;

public class AudioDetectParser extends GetAudioDetectResult {

    public AudioDetectParser(int resultCode,int taskCode,String message) {
        super(resultCode, taskCode, message);
    }

    @Override
    protected void parserJson(String data) {
        GetAudioDetectResponse response = gson.fromJson(data, GetAudioDetectResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            aSwitch = response.Body.DeviceParam.un_switch;
            level = response.Body.DeviceParam.un_sensitivity;
        }
    }
}
