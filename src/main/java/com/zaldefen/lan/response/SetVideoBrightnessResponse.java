/*
 * Sets a channel's video brightness to the type value given at construction through
 * NativeSetVideoBrightness. The native code is the result code, and both builders give the same
 * BaseResult tagged setVideoBrightness.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetVideoBrightnessResponse extends BaseResponse<BaseResult> {

	protected int type;

	public SetVideoBrightnessResponse(LanSession session, int type) {
		super(session, BaseResult.PlatCmd.setVideoBrightness);
		this.type = type;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSetVideoBrightness(channel, type);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.setVideoBrightness, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.setVideoBrightness, resultCode);
	}
}
