/*
 * Turns a channel's electricity switch on or off by passing onOff to NativeSetElectricitySwitch.
 * Whatever code the native call returns is the result code, and both builders wrap it identically
 * with cmd.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetElectricitySwitchResponse extends BaseResponse<BaseResult> {

	protected int onOff;

	public SetElectricitySwitchResponse(LanSession session, int onOff) {
		super(session, BaseResult.PlatCmd.setElectricitySwitch);
		this.onOff = onOff;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSetElectricitySwitch(channel, onOff);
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
