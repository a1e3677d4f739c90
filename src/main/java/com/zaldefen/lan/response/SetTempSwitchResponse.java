/*
 * Configures a channel's temperature switch. The status, the type and the maximum and minimum
 * values, which are kept as strings, go straight to NativeSetTempSwitch, and its return is the
 * result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetTempSwitchResponse extends BaseResponse<BaseResult> {

	protected int status;
	protected int type;
	/**
	 * The bounds are forwarded exactly as given, with no parsing or range check, so any format
	 * problem surfaces only as the native return code.
	 */
	protected String maxVal;
	protected String minVal;

	public SetTempSwitchResponse(LanSession session, int status, int type, String maxVal, String minVal) {
		super(session, BaseResult.PlatCmd.setTempSwitch);

		this.status = status;
		this.type = type;
		this.maxVal = maxVal;
		this.minVal = minVal;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSetTempSwitch(channel, status, type, maxVal, minVal);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(cmd, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(cmd, resultCode);
	}
}
