/*
 * Turns a Wi-Fi list reply into a list of WifiDevice entries, one per SSID record, each carrying
 * the network name and signal level.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevWifiListResult;
import com.obravia.platform.device.ulife.response.GetDevWifiListResponse;
import app.core.sdk.device.entity.WifiDevice;

import java.util.ArrayList;
import java.util.List;

public class DevWifiListResult extends GetDevWifiListResult {
    public DevWifiListResult(int resultCode, int resultCode1, int i, String string) {
        super(resultCode, resultCode1, i, string);
    }

    @Override
    protected void parserJson(String json) {
        GetDevWifiListResponse response = gson.fromJson(json,GetDevWifiListResponse.class);
        // An absent reply, Body or DeviceParam returns before the list is created, so
        // devWifiInfoList is not touched.
        if(response==null || response.Body==null || response.Body.DeviceParam==null) {
            return;
        }
        // The list exists before ssid_info is checked, so a DeviceParam without ssid_info yields
        // an empty list rather than an untouched one.
        this.devWifiInfoList = new ArrayList<>();
        List<GetDevWifiListResponse.Info> list = response.Body.DeviceParam.ssid_info;
        if(list==null)return;
        for(GetDevWifiListResponse.Info ssid : list){
            WifiDevice wdev = new WifiDevice();
            wdev.ssid = ssid.a_SSID;
            wdev.signalStrength = ssid.un_signal_level;
            devWifiInfoList.add(wdev);
        }
    }
}
