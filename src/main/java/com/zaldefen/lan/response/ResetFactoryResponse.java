/*
 * Asks the device on a channel to reset to factory settings through NativeResetFactory. The native
 * return code is passed straight through as the result code, and both builders produce the same
 * BaseResult tagged resetFactory.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class ResetFactoryResponse extends BaseResponse<BaseResult> {

	public ResetFactoryResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.resetFactory);
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeResetFactory(channel);
	}

	@Override
	protected BaseResult getFailedData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.resetFactory, resultCode);
	}

	@Override
	protected BaseResult getSuccessData(int resultCode) {
		return new BaseResult(BaseResult.PlatCmd.resetFactory, resultCode);
	}

}
