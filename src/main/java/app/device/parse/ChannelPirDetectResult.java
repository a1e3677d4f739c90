/*
 * Reads a channel PIR-detection reply from JSON and copies its sensitivity, delay, on/off switch,
 * channel and alarm-ring values into the inherited result fields.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetChannelPirDetectResult;
import com.obravia.platform.device.ulife.response.GetChannelPirDetectResponse;

public class ChannelPirDetectResult extends GetChannelPirDetectResult {
    public ChannelPirDetectResult(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetChannelPirDetectResponse response = gson.fromJson(json,GetChannelPirDetectResponse.class);
        // When the reply, its Body or its DeviceParam is missing, no field is written, so each
        // keeps the value it already held.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetChannelPirDetectResponse.Param param = response.Body.DeviceParam;
            this.sensitivity = param.un_sensitivity;
            this.delay = param.un_delay;
            this.onOff = param.un_switch;
            this.channel = param.channel;
            this.alarmRing = param.un_alarm_ring;
        }
    }
}
