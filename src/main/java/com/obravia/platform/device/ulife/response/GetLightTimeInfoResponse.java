/*
 * Reply shape for the light timer: DeviceParam holds on and off hour and minute pairs, plus
 * un_wday_switch.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/** A device's reply; the values are read from Body.DeviceParam. */
public class GetLightTimeInfoResponse extends BaseResponse {
	public DevBody Body;

	public class DevBody extends DevResponseBody {
		public Param DeviceParam;
	}

	/**
	 * All five fields are plain ints; nothing here checks that the hours or minutes fall within a
	 * day.
	 */
	public static class Param extends DevResponse.ResponseDeviceParam {
		public int un_off_hour;
		public int un_off_min;
		public int un_on_hour;
		public int un_on_min;
		public int un_wday_switch;
	}
}
