/*
 * Fetches month entries over the PM channel. NativeGetVideoListForMonth fills a temporary list for
 * dayTime, and on result 0 each entry's day string and count are copied into a new FileMonth in
 * data. Both results pass data, which is null after a failure unless a prior run set it.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.FileMonth;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetFileListForMonthResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GetFileListForMonthResponse extends
		BaseResponse<GetFileListForMonthResult> {
	private List<FileMonth> data;
	private String dayTime;

	public GetFileListForMonthResponse(LanSession session, String dayTime) {
		super(session, BaseResult.PlatCmd.getFileListForMonth);
		this.dayTime = dayTime;
	}

	@Override
	protected int doResquest(int channel) {
		List<FileMonth> nativeMonth = new ArrayList<FileMonth>();
		int resultCode = session.NativeGetVideoListForMonth(channel, dayTime,
				nativeMonth);
		if (resultCode == 0) {
			data = new ArrayList<FileMonth>();
			for (FileMonth m : nativeMonth) {
				FileMonth f = new FileMonth();
				f.count = m.count;
				// Throws if the native side left day null; count is copied as it is.
				f.day = new String(m.day);
				data.add(f);
			}
		}
		nativeMonth.clear();
		return resultCode;
	}

	@Override
	protected GetFileListForMonthResult getSuccessData(int resultCode) {
		return new GetFileListForMonthResult(resultCode, data);
	}

	@Override
	protected GetFileListForMonthResult getFailedData(int resultCode) {
		return new GetFileListForMonthResult(resultCode, data);
	}
}
