/*
 * Sends Wi-Fi settings to a channel. doResquest packs ssid, password and signal level into a fresh
 * WifiInfo and passes it with type to NativeSetWifiInfo, whose return becomes the result code.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.WifiInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;

public abstract class SetDeviceWifiInfoResponse extends BaseResponse<BaseResult> {

	/**
	 * When the command is chosen, only TYPE_WIFI_SETTING is tested.
	 */
	public static final int TYPE_AP_SETTING = 10;
	public static final int TYPE_WIFI_SETTING = 11;

	private String ssid;

	private String psw;

	private int level;

	private int type;

	public SetDeviceWifiInfoResponse(LanSession session, String ssid, String psw, int level, int type) {
		// Example: type 11 tags the results setDeviceWifi, while 10 or any other value tags them
		// setDeviceAp. The type is also forwarded unchanged to the native call.
		super(session, type == TYPE_WIFI_SETTING ? BaseResult.PlatCmd.setDeviceWifi : BaseResult.PlatCmd.setDeviceAp);
		this.ssid = ssid;
		this.psw = psw;
		this.level = level;
		this.type = type;
	}

	@Override
	protected int doResquest(int channel) {
		WifiInfo wifiInfo = new WifiInfo();
		wifiInfo.setWifiSsid(ssid);
		wifiInfo.setPassword(psw);
		wifiInfo.setSignalLevel(level);
		return session.NativeSetWifiInfo(channel, wifiInfo, type);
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
