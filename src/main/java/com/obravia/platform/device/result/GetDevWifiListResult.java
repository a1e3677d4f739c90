/*
 * Result for getDevWifiList, holding the WifiDevice entries the device reported.
 */
package com.obravia.platform.device.result;

import app.core.sdk.device.entity.WifiDevice;
import java.util.List;

/** The reply to getDevWifiList. */
public class GetDevWifiListResult extends DevResult {
    public List<WifiDevice> devWifiInfoList;

    /**
     * The list starts null, so readers must handle null as well as an empty list; channel comes
     * after the codes here but goes to super first.
     */
    public GetDevWifiListResult(int responseCode, int resultCode, int channel, String json) {
        super(DevCmd.getDevWifiList, channel, responseCode, resultCode, json);
    }

    public List<WifiDevice> getDevWifiInfoList() {
        return devWifiInfoList;
    }
}
