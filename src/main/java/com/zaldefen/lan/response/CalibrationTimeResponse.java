/*
 * Sends the given date and time strings to the device over the PM channel through
 * NativeCalibrationTime; success and failure both give a plain BaseResult carrying the command and
 * the result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class CalibrationTimeResponse extends
		BaseResponse<BaseResult> {
	
	private String date;
	private String time;

	public CalibrationTimeResponse(LanSession session, String date, String time) {
		super(session, BaseResult.PlatCmd.calibrationTime);
		this.date = date;
		this.time = time;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeCalibrationTime(channel, date, time);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(cmd, resultCode);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(cmd, resultCode);
	}

}
