/*
 * Sends the ptz code given at construction to a channel through NativeSetPTZ. The native return is
 * the result code, and success and failure both yield a plain BaseResult carrying cmd and that
 * code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class PtzCtrlResponse extends BaseResponse<BaseResult> {
	private int ptz;

	public PtzCtrlResponse(LanSession session, int ptz) {
		super(session, 101, BaseResult.PlatCmd.ptz);
		this.ptz = ptz;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSetPTZ(channel, this.ptz);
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
