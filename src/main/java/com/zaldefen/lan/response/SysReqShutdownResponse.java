/*
 * Sends a sysReqShutdown request to a channel through NativeSysReqShutdown and uses its return as
 * the result code. Success and failure give the same BaseResult carrying cmd.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SysReqShutdownResponse extends BaseResponse<BaseResult> {

	public SysReqShutdownResponse(LanSession session) {
		super(session, 100, BaseResult.PlatCmd.sysReqShutdown);
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSysReqShutdown(channel);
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
