/*
 * Lists one day's files over the PM channel. NativeGetVideoListForDay fills a temporary list for
 * the given day string and file type, and on result 0 each entry's file name and size go into a
 * new FileDay in data. Both results pass data, which stays null after a failure unless it was set
 * before.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.FileDay;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetFileListForDayResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GetFileListForDayResponse extends
		BaseResponse<GetFileListForDayResult> {
	private String dayTime;
	private int fileType;
	private List<FileDay> data;

	public GetFileListForDayResponse(LanSession session, String dayTime,
			int fileType) {
		super(session, BaseResult.PlatCmd.getFileListForDay);
		this.dayTime = dayTime;
		this.fileType = fileType;
	}

	@Override
	protected int doResquest(int channel) {
		List<FileDay> nativeMonth = new ArrayList<FileDay>();
		int resultCode = session.NativeGetVideoListForDay(channel, dayTime,
				fileType, nativeMonth);
		if (resultCode == 0) {
			data = new ArrayList<FileDay>();
			for (FileDay m : nativeMonth) {
				FileDay f = new FileDay();
				// A null file name from the native side throws here.
				f.file = new String(m.file);
				f.size = m.size;
				data.add(f);
			}
		}
		nativeMonth.clear();
		return resultCode;
	}

	@Override
	protected GetFileListForDayResult getSuccessData(int resultCode) {
		return new GetFileListForDayResult(resultCode, data);
	}

	@Override
	protected GetFileListForDayResult getFailedData(int resultCode) {
		return new GetFileListForDayResult(resultCode, data);
	}

}
