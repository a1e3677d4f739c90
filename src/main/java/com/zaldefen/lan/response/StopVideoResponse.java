/*
 * Closes a channel's video stream through NativeAMCloseVideoStream. The native return is the
 * result code, and success and failure both yield the same BaseResult with cmd.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class StopVideoResponse extends BaseResponse<BaseResult> {

	public StopVideoResponse(LanSession session) {
		super(session, 100, BaseResult.PlatCmd.stopVideo);
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeAMCloseVideoStream(channel);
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
