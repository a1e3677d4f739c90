/*
 * Asks the device over the PM channel to take a photo through NativeDevTakePhoto, passing only the
 * channel, and wraps the result code in a BaseResult either way.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class DevTakePhotoResponse extends BaseResponse<BaseResult> {

	public DevTakePhotoResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.devTakePhoto);
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeDevTakePhoto(channel);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(cmd, resultCode);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(cmd, resultCode);
	}

}
