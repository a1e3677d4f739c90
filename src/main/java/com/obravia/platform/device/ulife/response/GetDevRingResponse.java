package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/** A device's reply; the values are read from Body.DeviceParam. */
public class GetDevRingResponse extends BaseResponse {
	public DevBody Body;

	public class DevBody extends DevResponseBody {
		public Param DeviceParam;
	}

	public static class Param extends DevResponse.ResponseDeviceParam {
		public int alarm_ring_no;
		public int alarm_ring_play_flag;
	}
}
