/*
 * Holds one network's SSID, password and signal level. GetDeviceWifiInfoResponse copies each entry
 * that NativeGetWifiList returns into a new WifiInfo. signalLevel stays 0 until it is set.
 */
package com.zaldefen.lan.entity;

public class WifiInfo {
	protected String wifiSsid;
	protected String password;
	protected int signalLevel;
	
	public String getPassword() {
		return password;
	}
	public int getSignalLevel() {
		return signalLevel;
	}
	public String getWifiSsid() {
		return wifiSsid;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSignalLevel(int signalLevel) {
		this.signalLevel = signalLevel;
	}
	public void setWifiSsid(String wifiSsid) {
		this.wifiSsid = wifiSsid;
	}
	
	
	@Override
	public String toString() {
		return "WifiInfo [wifiSsid=" + wifiSsid + ", password=" + password
				+ ", signalLevel=" + signalLevel + "]";
	}
	
	
}
