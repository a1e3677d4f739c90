/*
 * Sends one block of speak data to a channel through NativeSendSpeakData, using the native return
 * as the result code for both identical builders.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SendSpeakDataResponse extends BaseResponse<BaseResult> {

	protected int len;
	protected byte[] data;

	public SendSpeakDataResponse(LanSession session, byte[] data, int len) {
		super(session, BaseResult.PlatCmd.sendSpeakData);
		this.len = len;
		// The first len bytes are copied, so later reuse of the caller's buffer cannot change what
		// is sent. A negative len throws NegativeArraySizeException, and a len beyond data.length
		// makes arraycopy throw IndexOutOfBoundsException.
		this.data = new byte[len];
		System.arraycopy(data, 0, this.data, 0, len);
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSendSpeakData(channel, data, len);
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
