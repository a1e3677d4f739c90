/*
 * Passes an int type to NativeCtrlCurAlarmRing over the PM channel and wraps the result code in a
 * BaseResult on both outcomes.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class CtrlCurAlarmRingResponse extends
		BaseResponse<BaseResult> {
	/**
	 * Forwarded unchanged as the native light_ring argument.
	 */
	protected int type;

	public CtrlCurAlarmRingResponse(LanSession session,int type) {
		super(session, BaseResult.PlatCmd.ctrlCurAlarmRing);
		this.type=type;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeCtrlCurAlarmRing(channel, type);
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
