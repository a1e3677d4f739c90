/*
 * Queries a channel's video brightness: doResquest keeps the native return in type and turns it
 * into a result code, and the success builder then reports the stored value.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetVideoBrightnessResult;

public abstract class GetVideoBrightnessResponse extends BaseResponse<GetVideoBrightnessResult> {

	private int type;

	public GetVideoBrightnessResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.getVideoBrightness);
	}

	@Override
	protected int doResquest(int channel) {
		// a non-negative return is the brightness value, a negative one an error code
		type = session.NativeGetVideoBrightness(channel);

		// Example: a native return of 3 gives SUCCESS and later a result carrying 3, while a
		// return of -2 is passed on as the code itself.
		return type < 0 ? type : BaseResult.ResultCode.SUCCESS;
	}

	@Override
	protected GetVideoBrightnessResult getFailedData(int resultCode) {
		// A failure reports -1 rather than the stored negative code.
		return new GetVideoBrightnessResult(resultCode, -1);
	}

	@Override
	protected GetVideoBrightnessResult getSuccessData(int resultCode) {
		return new GetVideoBrightnessResult(resultCode, type);
	}

}
