/*
 * Reply shape for getTempHumWbgt: DeviceParam nests three objects, hum_info, temp_info and
 * wbgt_info, each with an alarm_enale flag, a current value and max and min alarm doubles.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/** A device's reply; the values are read from Body.DeviceParam. */
public class GetTempHumWbgtResponse extends BaseResponse {
	public DevBody Body;

	public class DevBody extends DevResponseBody {
		public Param DeviceParam;
	}

	public static class Param extends DevResponse.ResponseDeviceParam {
		public HumInfo hum_info;
		public TempInfo temp_info;
		public WbgtInfo wbgt_info;
	}

	/**
	 * Within this file, HumInfo, TempInfo and WbgtInfo are these nested classes, not the
	 * app.device.entity types of the same names that GetTempHumWbgtResult holds, so one cannot be
	 * assigned to the other without conversion.
	 */
	public static class HumInfo {
		public int alarm_enale;
		public double curr_humidity_value;
		public int humidity_type;
		public double max_alarm_value;
		public double min_alarm_value;
	}

	public static class TempInfo {
		public int alarm_enale;
		public double curr_temperature_value;
		public double max_alarm_value;
		public double min_alarm_value;
		public int temperature_type;
	}

	public static class WbgtInfo {
		public int alarm_enale;
		public double curr_wbgt_value;
		public double max_alarm_value;
		public double min_alarm_value;
	}
}
