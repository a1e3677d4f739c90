/*
 * Reply shape for the device's Wi-Fi list: DeviceParam.ssid_info holds Info entries.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/** A device's reply; the values are read from Body.DeviceParam. */
public class GetDevWifiListResponse extends BaseResponse {
	public DevBody Body;

	public class DevBody extends DevResponseBody {
		public Param DeviceParam;
	}

	public static class Param extends DevResponse.ResponseDeviceParam {
		public List<Info> ssid_info;
	}

	/**
	 * Each entry holds one network the device reported, as an a_SSID string and an un_signal_level
	 * int.
	 */
	public static class Info {
		public String a_SSID;
		public int un_signal_level;
	}
}
