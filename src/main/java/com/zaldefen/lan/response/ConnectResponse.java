/*
 * Checks that an AM channel can be opened and sends no command: run opens the channel, then
 * doResquest returns 0 for a channel number of 0 or more and -1 otherwise.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class ConnectResponse extends BaseResponse<BaseResult> {

	public ConnectResponse(LanSession session) {
		super(session, AM_CHANNEL, BaseResult.PlatCmd.connect);
	}

	@Override
	protected int doResquest(int channel) {
		if (channel < 0) {
			return -1;
		}
		return 0;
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
