/*
 * Tears down the whole session. doResquest releases the Pm channel, then the Am channel, then the
 * session itself, and wraps the outcome in a BaseResult tagged release.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class ReleaseResponse extends BaseResponse<BaseResult> {

	public ReleaseResponse(LanSession session) {
		super(session, 102, BaseResult.PlatCmd.release);
	}

	@Override
	protected int doResquest(int channel) {
		session.releasePmChannel();
		session.releaseAmChannel();
		session.releaseSession();
		// The channel argument plays no part, none of the three calls is inspected, and the code
		// is 0 every time.
		return 0;
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.release, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.release, resultCode);
	}

}
