/*
 * Closes a channel's audio stream through NativeAMCloseAudioStream. The native return is the
 * result code, and both builders produce the same BaseResult with cmd.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class StopAudioResponse extends BaseResponse<BaseResult> {

	public StopAudioResponse(LanSession session) {
		super(session, 100, BaseResult.PlatCmd.stopAudio);
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeAMCloseAudioStream(channel);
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
