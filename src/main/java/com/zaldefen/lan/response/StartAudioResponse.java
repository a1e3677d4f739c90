/*
 * Opens a channel's audio stream through NativeAMOpenAudioStream and returns that call's code as
 * the result code. Success and failure both give a BaseResult holding cmd and that code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class StartAudioResponse extends BaseResponse<BaseResult> {

	public StartAudioResponse(LanSession session) {
		super(session, 100, BaseResult.PlatCmd.startAudio);
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeAMOpenAudioStream(channel);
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
