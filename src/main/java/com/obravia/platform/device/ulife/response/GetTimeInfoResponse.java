/*
 * Reply shape for time settings: DeviceParam carries an a_NtpServer string and five ints,
 * un_EuroTime, un_ntp_port, un_NtpOpen, un_NtpRefTime and un_TimeZone.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/** A device's reply; the values are read from Body.DeviceParam. */
public class GetTimeInfoResponse extends BaseResponse {
	public DevBody Body;

	public class DevBody extends DevResponseBody {
		public Param DeviceParam;
	}

	public static class Param extends DevResponse.ResponseDeviceParam {
		public String a_NtpServer;
		public int un_EuroTime;
		public int un_ntp_port;
		public int un_NtpOpen;
		public int un_NtpRefTime;
		public int un_TimeZone;
	}
}
