/*
 * Sets a channel's audio switch by passing the status and level given at construction to
 * NativeSetAudioSwitch. The native return code becomes the result code, and success and failure
 * both yield the same BaseResult carrying cmd.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetAudioSwitchResponse extends BaseResponse<BaseResult> {

	protected int status;

	protected int level;

	public SetAudioSwitchResponse(LanSession session, int status, int level) {
		super(session, BaseResult.PlatCmd.setAudioSwitch);
		this.status = status;
		this.level = level;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSetAudioSwitch(channel, status, level);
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
