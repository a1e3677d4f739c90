/*
 * Switches a channel's video quality by passing type to NativeAMSwitchHdBd and returning its code
 * unchanged. Results are tagged setVideoQuality.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetVideoQualityResponse extends BaseResponse<BaseResult> {
	private int type;

	public SetVideoQualityResponse(LanSession session, int type) {
		// The base constructor gets an extra 100 here. StartVideo, StopVideo, StartAudio,
		// StopAudio and SysReqShutdown responses pass the same value.
		super(session, 100, BaseResult.PlatCmd.setVideoQuality);
		this.type = type;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeAMSwitchHdBd(channel, type);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.setVideoQuality, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.setVideoQuality, resultCode);
	}

}
