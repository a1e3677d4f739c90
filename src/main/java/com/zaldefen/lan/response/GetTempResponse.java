/*
 * Reads a channel's temperature reading through the native session and wraps it in a
 * GetTempResult. doResquest has the native call fill a scratch Temp, then copies it into the temp
 * field only when that call returns 0.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.Temp;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetTempResult;

public abstract class GetTempResponse extends BaseResponse<GetTempResult> {

	private Temp temp;

	public GetTempResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.getTemp);
	}

	@Override
	protected int doResquest(int channel) {
		Temp temp = new Temp();
		int result = session.NativeGetTemp(channel, temp);
		// Any other code leaves the field as it was, which is null until some call has returned 0,
		// and both builders report that value.
		if (result == 0) {
			this.temp = new Temp();
			this.temp.curHum = new String(temp.curHum);
			this.temp.curTemp = new String(temp.curTemp);
			this.temp.curtime = temp.curtime;
			this.temp.tempType = temp.tempType;
		}

		return result;
	}

	@Override
	protected GetTempResult getFailedData(int resultCode) {
		return new GetTempResult(resultCode, temp);
	}

	@Override
	protected GetTempResult getSuccessData(int resultCode) {
		return new GetTempResult(resultCode, temp);
	}

}
