/*
 * Parses a device-information reply and, when it has a DeviceParam, fills a new DevInfo with
 * identity, version, network, video standard and storage fields, each copied one for one from the
 * reply.
 */
package app.device.parse;

import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.ulife.response.GetDevInfoResponse;
import app.core.sdk.device.entity.DevInfo;

public class DevInfoResult extends GetDevInfoResult {

    public DevInfoResult(int resultCode, int resultCode1, String paramsJson) {
        // Unlike several sibling parsers, this constructor hands the two result codes and the JSON
        // straight to the base with no leading 0.
        super(resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetDevInfoResponse response = gson.fromJson(json,GetDevInfoResponse.class);
        // A missing reply, Body or DeviceParam leaves devInfo unassigned rather than set to an
        // empty object.
        if(response!=null && response.Body!=null && response.Body.DeviceParam!=null){
            GetDevInfoResponse.Param param = response.Body.DeviceParam;
            this.devInfo = new DevInfo();
            devInfo.id = param.a_id;
            devInfo.name = param.a_name;
            devInfo.devType = param.a_type;
            // systemVersion is filled from the reply's hardware-version field.
            devInfo.systemVersion = param.a_hardware_version;
            devInfo.softVersion = param.a_software_version;
            devInfo.gatewayVersion = param.a_gateway_version;
            devInfo.wifiMac = param.a_wifi_mac;
            devInfo.lineMac = param.a_line_mac;
            devInfo.wifiName = param.a_SSID;
            devInfo.ntscPal = param.Hz;
            devInfo.sdCardStatus = param.a_sd_status;
            devInfo.sdTotalSize = param.a_total_size;
            devInfo.usedSize = param.a_used_size;
            devInfo.sdFreeSize = param.a_free_size;
            devInfo.gateway = param.a_gateway;
            devInfo.ip = param.a_ip;
        }

    }

}
