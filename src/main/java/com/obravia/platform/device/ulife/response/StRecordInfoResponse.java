/*
 * Reply shape for record lists: DeviceParam holds RecordList, a Size and a TagCode, and each
 * Record holds an int AT and two strings, E and S.
 */
package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/** A device's reply; the values are read from Body.DeviceParam. */
public class StRecordInfoResponse extends BaseResponse {
	public DevBody Body;

	public class DevBody extends DevResponseBody {
		public Param DeviceParam;
	}

	public static class Param extends DevResponse.ResponseDeviceParam {
		public List<Record> RecordList;
		/**
		 * Size arrives separately from RecordList, and nothing here ties it to the list's length.
		 */
		public int Size;
		public int TagCode;
	}

	public static class Record {
		public int AT;
		public String E;
		public String S;
	}
}
