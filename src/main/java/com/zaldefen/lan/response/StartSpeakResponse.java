/*
 * Calls NativeStartSpeak for a channel and uses its return as the result code. Both builders wrap
 * that code with cmd in the same BaseResult.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class StartSpeakResponse extends BaseResponse<BaseResult> {

	public StartSpeakResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.startSpeak);
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeStartSpeak(channel);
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
