/*
 * Decodes a device-capability reply into a new DevCapability and a capType value. Most flags
 * become booleans by testing for exactly 1, a few are copied as raw values, and the skills-kit and
 * align1 values are mapped through small sets of accepted numbers. capType is first set to a fixed
 * default and then overwritten by the smart-connect flag when the reply carries a DeviceParam. The
 * same value is also stored in the capability, so the two stay equal.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.ulife.response.GetDevCapabilityResponse;
import app.core.sdk.device.entity.DevCapability;

public class DevCapabilityResult extends GetDevCapabilityResult {
    /**
     * The constructor passes 0 as the first base argument, ahead of the two result codes and the
     * JSON text.
     */
    public DevCapabilityResult(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetDevCapabilityResponse response = gson.fromJson(json, GetDevCapabilityResponse.class);
        // capType stays 0x0067 when the reply has no DeviceParam.
        capType = 0x0067;
        // Without a DeviceParam no DevCapability is created, so capability is left as it was and
        // only the capType default above takes effect.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null) {
            GetDevCapabilityResponse.Param param =  response.Body.DeviceParam;
                capability=new DevCapability();
                capability.deviceType=param.c_device_type;                                  // 设备类型
                // Each boolean flag of this form is true only for the value 1; a reply value such
                // as 2 counts as unsupported.
                capability.supportEncryption=(param.c_encrypted_ic_flag== 1);               // 是否支持加密
                capability.supportPir=(param.c_pir_flag == 1);                              // 是否支持PIR报警
                capability.supportPtz=(param.c_ptz_flag == 1);                              // 是否支持云台（上下/左右转动）
                capability.supportMic=(param.c_mic_flag == 1);                              // 是否支持MIC硬件拾音
                capability.supportSpeaker=(param.c_speaker_flag == 1);                      // 是否支持Speaker硬件喇叭
                capability.supportSd=(param.c_sd_flag == 1);                                // 是否支持SD卡
                capability.supportTemperature=(param.c_temperature_flag == 1);              // 是否支持温度检测
                capability.supportTimezone=(param.c_timezone_flag == 1);                    // 是否支持时区设置
                capability.supportNightVision=(param.c_night_vison_flag == 1);              // 夜视
                capability.ethernetFlag=param.ethernet_flag;                                // 有线接入
                // Overwriting capType here means the earlier default survives only in the
                // no-DeviceParam case.
                capType=param.c_smart_connect_flag;                                         // 智能连接标志
                capability.smartConnectFlag=capType;
                capability.supportMotionDetection=(param.c_motion_detection_flag == 1);     // 运动报警
                capability.supportRecordDuration=(param.c_record_duration_flag == 1);       // 设置录像时长
                capability.supportLight=(param.c_light_flag == 1);                          // 灯光
                capability.supportAudioAlarm=(param.c_audio_alarm_detection_flag == 1);     // 声音报警
                // hasAlign1 is true for align1 values 1 through 5 and false for 0, negatives, or 6
                // and up, while the raw number is kept in align1 beside it.
                capability.hasAlign1=(param.align1 == 1 || param.align1 == 2 ||
                        param.align1 == 3 || param.align1 == 4 ||
                        param.align1 == 5);
                capability.align1=param.align1;
                capability.supportSoundLightShock=(param.c_sound_light_shock_flag == 1);    // 声光震
                capability.supportBattery=(param.c_battery_flag == 1);                      // 电池
                capability.supportWakeOnLan=(param.c_wake_on_lan_flag == 1);                // WOL唤醒标志
                capability.supportLedSwitch=(param.c_led_sw_flag == 1);                     // 控制照明LED灯 开/关
                capability.supportCameraSwitch=(param.c_camera_sw_flag == 1);               // 控制IPCAM 开/关
                capability.supportCameraMicSwitch=(param.c_camera_mic_sw_flag == 1);        // 控制IPCAM MIC拾音 开/关
                capability.supportCloudStorage=(param.c_cloud_storage_flag == 1);           // 是否支持云存储
                capability.supportStreamAuth=(param.c_stream_authentication_flag == 1);     // 是否支持流密码认证
                capability.supportBatteryLevel=(param.c_battery_level_flag == 1);           // 电池电量
                capability.supportNetlinkSignal=(param.c_netlink_signal_flag == 1);         // 信号强度
                capability.supportAlexaVoiceService=(param.c_Alexa_Voice_Service_flag == 1); // Alexa功能
                // skillsKit holds the skills-kit flag. Value 1 enables monitor, arming and
                // monitor alarm, 2 enables voice, 3 enables all four, and any other value enables
                // none.
                int skillsKit=param.c_Alexa_Skills_Kit_flag;
                capability.supportAlexaMonitor= skillsKit == 1 || skillsKit == 3;
                // Arming and monitor-alarm copy supportAlexaMonitor, so these two lines must stay
                // after the line that computes it; moved above it, they would read its previous
                // value instead.
                capability.supportAlexaArming= capability.supportAlexaMonitor;
                capability.supportAlexaMonitorAlarm= capability.supportAlexaMonitor;
                capability.supportAlexaVoice= skillsKit == 2 || skillsKit == 3;
                capability.supportHumidity=(param.c_humidity_flag == 1);                    // 是否支持湿度检测
                capability.supportWbgt=(param.c_wbgt_flag == 1);                            // 是否支持WBGT值检测
                capability.supportDoorbellLed=(param.c_doorbell_led == 1);                  // 是否支持门铃灯
                capability.supportDoorbellRing=(param.c_doorbell_ring == 1);                // 是否支持门铃响铃
                capability.supportPirDistance=(param.c_pir_distance_flag == 1);             // 是否支持设置PIR感应距离
                // Unlike most flags here, the IoT-sensor test is non-zero rather than equal to 1,
                // so a reply value of 3 gives supportIotSensor true and iotSensorFlag 3.
                capability.supportIotSensor=(param.c_iot_sensor_flag != 0);                 // 是否支持门磁窗磁
                capability.iotSensorFlag=param.c_iot_sensor_flag;                           // 支持门磁数为int数据
                // The cry flag likewise counts any non-zero value as supported.
                capability.supportAvsCry=(param.c_avs_cry_flag != 0);
                capability.stationBells=(param.a_station_bells == 1);                       // 是否支持基站响铃
                capability.doorbellLed=(param.a_doorbell_led == 1);                         // 是否支持门铃灯
                capability.doorbellBells=(param.a_doorbell_bells == 1);                     // 是否支持门铃响声声音
                capability.doorbellRemoveAlarm=(param.a_doorbell_remove_alarm == 1);        // 是否支持移除警报
                capability.doorbellLowPower=(param.a_doorbell_lowpower == 1);               // 是否支持节电模式
                capability.doorbellPir=(param.a_doorbell_pir == 1);                         // 是否支持电池门铃人体传感器
                // The https, station, bandwidth, smart-motion and object-tracking values from here
                // down are copied as they arrive, with no test against 1.
                capability.httpsSupport=param.a_https_support;                              // HTTPS标识位
                capability.station=param.a_station;                                         // 基站
                capability.doorbellBandwidth=param.a_doorbell_bandwidth;                    // 带宽标识位
                capability.smartMotionDetectionFlag=param.c_smart_motion_detection_flag;    // 智能检测类型
                capability.objectTrackingFlag=param.c_object_tracking_flag;                 // 目标追踪
        }
    }
}
