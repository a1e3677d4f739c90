/*
 * Converts a device-parameter reply into a new DevParamInfo covering audio and motion alarms, PIR
 * detection, LED, mic and device switches, video mode, manual recording, battery level and
 * doorbell settings. Each field is a direct copy of one reply field.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.ulife.response.GetDevParamInfoResponse;
import app.core.sdk.device.entity.DevParamInfo;

public class DevParamInfoResult extends GetDevParamInfoResult {
    public DevParamInfoResult(int resultCode, int resultCode1, String paramsJson) {
        // The constructor passes 0 as the first base argument before the codes and JSON.
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetDevParamInfoResponse response = gson.fromJson(json,GetDevParamInfoResponse.class);
        // No DevParamInfo is created when the reply, Body or DeviceParam is missing.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetDevParamInfoResponse.Param param = response.Body.DeviceParam;
            this.info = new DevParamInfo();
            info.audioAlarmSensitivity = param.audio_alarm_sensitivity;
            info.audioAlarmSwitch = param.audio_alarm_switch;
            info.ledSwitch = param.device_led_switch;
            info.micSwitch = param.device_mic_switch;
            info.devSwitch = param.device_switch;
            info.videoMode = param.mode;
            info.motionDetectSensitivity = param.motion_detect_sensitivity;
            info.motionDetectSwitch = param.motion_detect_switch;
            info.pirDetectSensitivity = param.pir_detect_sensitivity;
            info.pirSwitch = param.pir_detect_switch;
            info.recordSwitch = param.un_manual_record_switch;
            info.batteryLevel = param.battery_level;
            // The reply's doorbell_ring value feeds both ringRemindSwitch and audioNotice, and
            // doorbell_led feeds timestampSwitch.
            info.ringRemindSwitch = param.doorbell_ring;
            info.timestampSwitch = param.doorbell_led;
            int voice_operated_switch = param.voice_operated_switch;
            info.audioNotice = param.doorbell_ring;
        }
    }
}
