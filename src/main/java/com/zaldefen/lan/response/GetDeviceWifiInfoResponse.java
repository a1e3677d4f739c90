/*
 * Fetches the device's Wi-Fi list over the PM channel. NativeGetWifiList fills a temporary list,
 * and on result 0 each entry's SSID, password and signal level are copied into a fresh WifiInfo in
 * wifiInfos. Both results pass wifiInfos, which is null after a failure unless an earlier run set
 * it.
 */
package com.zaldefen.lan.response;

import com.zaldefen.lan.entity.WifiInfo;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDeviceWifiInfoResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GetDeviceWifiInfoResponse extends
		BaseResponse<GetDeviceWifiInfoResult> {
	private List<WifiInfo> wifiInfos;

	public GetDeviceWifiInfoResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.getDeviceWifiInfo);
	}

	@Override
	protected int doResquest(int channel) {
		List<WifiInfo> temWifiInfos = new ArrayList<WifiInfo>();
		int resultCode = session.NativeGetWifiList(channel, temWifiInfos);
		if (resultCode == 0) {
			wifiInfos = new ArrayList<WifiInfo>();
			for (WifiInfo wifiInfo : temWifiInfos) {
				WifiInfo twifi = new WifiInfo();
				// new String throws if the native side left a password or SSID null.
				twifi.setPassword(new String(wifiInfo.getPassword()));
				twifi.setSignalLevel(wifiInfo.getSignalLevel());
				twifi.setWifiSsid(new String(wifiInfo.getWifiSsid()));
				wifiInfos.add(twifi);
			}
		}
		// The temporary list is emptied after the copy, whatever the result.
		temWifiInfos.clear();
		return resultCode;
	}

	@Override
	protected GetDeviceWifiInfoResult getSuccessData(int resultCode) {
		return new GetDeviceWifiInfoResult(resultCode, wifiInfos);
	}

	@Override
	protected GetDeviceWifiInfoResult getFailedData(int resultCode) {
		return new GetDeviceWifiInfoResult(resultCode, wifiInfos);
	}

	
}
