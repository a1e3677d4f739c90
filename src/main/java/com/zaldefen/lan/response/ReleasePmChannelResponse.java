/*
 * Releases the session's Pm channel and reports it as a BaseResult tagged releasePmChannel.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class ReleasePmChannelResponse extends BaseResponse<BaseResult> {

	public ReleasePmChannelResponse(LanSession session) {
		super(session, 102, BaseResult.PlatCmd.releasePmChannel);
	}

	@Override
	protected int doResquest(int channel) {
		// The channel argument is ignored and nothing is checked, so doResquest always returns 0
		// and both builders receive that same code.
		session.releasePmChannel();
		return 0;
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.releasePmChannel, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.releasePmChannel, resultCode);
	}

}
