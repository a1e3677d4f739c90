/*
 * Releases the session's Am channel and reports it as a BaseResult tagged releaseAmChannel.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class ReleaseAmChannelResponse extends BaseResponse<BaseResult> {

	public ReleaseAmChannelResponse(LanSession session) {
		super(session, 102, BaseResult.PlatCmd.releaseAmChannel);
	}

	@Override
	protected int doResquest(int channel) {
		// The channel argument is ignored and nothing is checked, so doResquest always returns 0
		// and both builders receive that same code.
		session.releaseAmChannel();
		return 0;
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.releaseAmChannel, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.releaseAmChannel, resultCode);
	}

}
