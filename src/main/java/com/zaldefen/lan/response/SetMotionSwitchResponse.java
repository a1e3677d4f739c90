/*
 * Sets a channel's motion switch status and level through NativeSetMotionSwitch and returns that
 * call's code unchanged as the result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetMotionSwitchResponse extends BaseResponse<BaseResult> {

	protected int switchStatus;
	protected int level;

	public SetMotionSwitchResponse(LanSession session, int status, int level) {
		super(session, BaseResult.PlatCmd.setMotionSwitch);
		this.switchStatus = status;
		this.level = level;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSetMotionSwitch(channel, switchStatus, level);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		// Results name setMotionSwitch directly; it is the same command that was passed to the
		// base constructor, so the result matches cmd.
		return new BaseResult(BaseResult.PlatCmd.setMotionSwitch, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.setMotionSwitch, resultCode);
	}
}
