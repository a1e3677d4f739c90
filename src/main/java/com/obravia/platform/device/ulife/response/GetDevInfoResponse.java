/*
 * Carries a device information reply in the same Body and DeviceParam shape as the capability
 * reply, mixing text fields with storage sizes and status numbers.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

public class GetDevInfoResponse extends BaseResponse {
	public DevBody Body;

	public class DevBody extends DevResponseBody {
		public Param DeviceParam;
	}

	public static class Param extends DevResponse.ResponseDeviceParam {
		public String a_id;
		/**
		 * The three size fields are long, so values beyond the int range fit; unset strings stay
		 * null.
		 */
		public long a_free_size;
		public String a_gateway;
		public String a_SSID;
		public String a_gateway_version;
		public String a_ip;
		public String a_line_mac;
		public String a_name;
		public long a_total_size;
		public String a_hardware_version;
		public String a_wifi_mac;
		public String a_software_version;
		public int Hz;
		public int a_sd_status;
		public String a_type;
		public long a_used_size;
	}
}
