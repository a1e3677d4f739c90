/*
 * Carries a device settings reply, with switches, sensitivities, mode and battery level as ints
 * under Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevParamInfoResponse extends BaseResponse {
	public DevBody Body;

	public class DevBody extends DevResponseBody {
		public Param DeviceParam;
	}

	/**
	 * Unlike the Param types of the other replies, this Param is not static, so an instance can
	 * only be made through an enclosing GetDevParamInfoResponse.
	 */
	public class Param extends DevResponse.ResponseDeviceParam {
		public int a_station_bells;
		public int audio_alarm_sensitivity;
		public int audio_alarm_switch;
		public int battery_level;
		public int device_led_switch;
		public int device_mic_switch;
		public int device_switch;
		public int doorbell_led;
		public int doorbell_ring;
		public int mode;
		public int motion_detect_sensitivity;
		public int motion_detect_switch;
		public int pir_detect_sensitivity;
		public int pir_detect_switch;
		public int un_manual_record_switch;
		public int voice_operated_switch;
	}
}
