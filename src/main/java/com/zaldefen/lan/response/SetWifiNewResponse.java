/*
 * Sends a new Wi-Fi ssid and password to a channel with a single NativeSetWifiNew call, without
 * building a WifiInfo or a signal level. The native return is the result code for both identical
 * builders.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetWifiNewResponse extends BaseResponse<BaseResult> {

	private String ssid;
	private String psw;

	public SetWifiNewResponse(LanSession session, String ssid, String psw) {
		super(session, BaseResult.PlatCmd.setWifiNew);
		this.ssid = ssid;
		this.psw = psw;
	}

	@Override
	protected int doResquest(int channel) {
		return session.NativeSetWifiNew(channel, ssid, psw);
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
