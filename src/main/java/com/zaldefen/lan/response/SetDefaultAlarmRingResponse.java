/*
 * Selects a channel's default alarm ring by handing ringNum to NativeSetDefaultAlarmRing. The
 * native return is used unchanged as the result code, and both builders wrap it in an identical
 * BaseResult carrying cmd.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetDefaultAlarmRingResponse extends BaseResponse<BaseResult> {

	protected int ringNum;

	public SetDefaultAlarmRingResponse(LanSession session,int ringNum) {
		super(session, BaseResult.PlatCmd.setDefaultAlarmRing);
		this.ringNum=ringNum;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSetDefaultAlarmRing(channel, ringNum);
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
