/*
 * Sends a sysReqRecord request to a channel by passing the type given at construction to
 * NativeSysReqRecord. The native return becomes the result code, and both builders wrap it
 * identically with cmd.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SysReqRecordResponse extends BaseResponse<BaseResult> {
	private int type;

	public SysReqRecordResponse(LanSession session, int type) {
		super(session, 101, BaseResult.PlatCmd.sysReqRecord);
		this.type = type;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSysReqRecord(channel, type);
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
