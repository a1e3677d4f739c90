/*
 * Reads the voice-operated switch value from a reply parsed into Response and stores it in
 * voiceOperatedSwitch; the constructor passes 0 before the codes and JSON.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetVoiceOperatedSwitchResult;

public class VoiceOperatedSwitchResult extends GetVoiceOperatedSwitchResult {
    public VoiceOperatedSwitchResult(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        Response response = gson.fromJson(json,Response.class);
        // voiceOperatedSwitch is left unchanged if the reply, Body or DeviceParam is missing.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            Response.Param param = response.Body.DeviceParam;
            this.voiceOperatedSwitch = param.voice_operated_switch;
        }
    }
}
