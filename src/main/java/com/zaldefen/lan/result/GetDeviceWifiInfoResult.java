/*
 * Result always tagged PlatCmd.getDeviceWifiInfo. It holds the response code and the list of
 * WifiInfo entries under the reference it was given.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.WifiInfo;

import java.util.List;

public class GetDeviceWifiInfoResult extends BaseResult {
    public final List<WifiInfo> wifiInfos;

    public GetDeviceWifiInfoResult(int responseCode, List<WifiInfo> wifiInfos) {
        super(PlatCmd.getDeviceWifiInfo, responseCode);
        this.wifiInfos = wifiInfos;
    }
}
