/*
 * Parses an alarm-ring reply into the ring source number and a playing flag held by the base
 * result.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevRingResult;
import com.obravia.platform.device.ulife.response.GetDevRingResponse;

public class DevRingResult extends GetDevRingResult {
    public DevRingResult(int resultCode, int resultCode1, String paramsJson) {
        super(resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetDevRingResponse response = gson.fromJson(json,GetDevRingResponse.class);
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetDevRingResponse.Param param = response.Body.DeviceParam;
            this.ringSrcNo = param.alarm_ring_no;
            // isPlaying is true only when the play flag equals 1; 0 or any other value reads as
            // not playing.
            this.isPlaying = (param.alarm_ring_play_flag==1);
        }
    }
}
